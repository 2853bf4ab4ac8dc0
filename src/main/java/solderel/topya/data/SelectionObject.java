/*
 * A prompt message, whether it is required, and a page of invite codes to choose from.
 */
package solderel.topya.data;

import java.io.Serializable;

public class SelectionObject implements Serializable{
    public String message;
    public boolean required;
    public InfoObject forInfo;

}
