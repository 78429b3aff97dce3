/*
 * Holds the two parts of an asset path, both set once in the constructor; Change_Fonts1 always
 * passes fonts as the folder.
 */
package unnamed;

/**
 * One font file in the assets: its folder and its file name.
 */
public class FontItem {

    private String folderName;
    private String fileName;

    public FontItem(String folderName, String fileName) {
        this.folderName = folderName;
        this.fileName = fileName;
    }

    public String getFolderName() {
        return folderName;
    }

    public String getFileName() {
        return fileName;
    }
}
