/*
 * Fixed set of four skill difficulty levels, serializable by name.
 */
package solderel.topya.Model;

import java.io.Serializable;

public enum  SkillDifficulty implements Serializable {

    Starter,
    Advanced,
    Mastery,
    Intermediate
}
