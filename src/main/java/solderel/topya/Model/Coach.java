package solderel.topya.Model;

import java.io.Serializable;

/**
 * A user's coach. No caller reads its members.
 */
public class Coach implements Serializable {
}
