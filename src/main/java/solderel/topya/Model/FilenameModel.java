package solderel.topya.Model;

/**
 * Body that tells the start endpoint the name of the file going to S3. The capitalised field
 * name is the JSON key, as in the other request bodies.
 */
public class FilenameModel {
    private String Filename;

    public void setFilename(String filename) {
        Filename = filename;
    }
}
