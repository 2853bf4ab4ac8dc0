/*
 * Callback that receives a path name as a String once it is available.
 */
package solderel.topya.listeners;

public interface OnGetPathComplete {
    public void pathName(String path);
}
