/*
 * Enumerates twelve push-type names, including a lowercase http constant.
 */
package solderel.topya.utils.appboy;

public enum PushType {
    Challenges,
    Notifications,
    Paths,
    Skills,
    Skill,
    Actions,
    Product,
    Vote,
    Academy,
    Products,
    http,
    Fans
}
