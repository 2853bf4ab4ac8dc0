package solderel.topya.Model;

import java.io.Serializable;

/**
 * Parent part of the age check answer: whether a parent must take part in registration.
 */
public class AgeCheckParentView implements Serializable {
    private boolean required;

    public boolean isRequired() {
        return required;
    }
}
