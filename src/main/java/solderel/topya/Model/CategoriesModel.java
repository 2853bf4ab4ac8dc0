package solderel.topya.Model;

import java.io.Serializable;

/**
 * The values part of a list's filters. No caller reads it.
 */
public class CategoriesModel implements Serializable {
}
