/*
 * Serializable wrapper whose only state is one AgeCheckParentView, exposed through a getter and a
 * setter.
 */
package solderel.topya.Model;

import java.io.Serializable;

public class AgeCheckView implements Serializable {
    private AgeCheckParentView parent;

    public AgeCheckParentView getParent() {
        return parent;
    }

    public void setParent(AgeCheckParentView parent) {
        this.parent = parent;
    }
}
