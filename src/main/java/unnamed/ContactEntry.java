/*
 * Serializable holder for one phone row read by KeypadFragment.loadContacts: name, number, photo
 * URI and photo ID.
 */
package unnamed;

import java.io.Serializable;

public class ContactEntry implements Serializable{

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    private String name;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    private String number;

    public void setPhotoUri(String photoUri) {
        this.photoUri = photoUri;
    }

    private String photoUri;

    public long getPhotoId() {
        return photoId;
    }

    public void setPhotoId(long photoId) {
        this.photoId = photoId;
    }

    private long photoId;

    public String getLookupKey() {
        return lookupKey;
    }

    /**
     * No method here assigns lookupKey, so objects built through this class's setters return null
     * from getLookupKey.
     */
    private String lookupKey;
}
