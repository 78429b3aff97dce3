/*
 * Mutable holder for a contact's name, sort key, number, account type and photo URI; each field
 * starts null and has a plain getter and setter. Unlike ContactEntry it is not Serializable and
 * has no photo ID.
 */
package unnamed;

public class ContactRecord {

    private String name;
    private String sortKey;
    private String number;
    private String accountType;
    private String photoUri;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getPhotoUri() {
        return photoUri;
    }

    public void setPhotoUri(String photoUri) {
        this.photoUri = photoUri;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSortKey() {
        return sortKey;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }
}
