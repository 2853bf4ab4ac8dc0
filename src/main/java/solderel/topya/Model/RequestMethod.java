/*
 * Names the four HTTP methods an action can use.
 */
package solderel.topya.Model;

public enum RequestMethod {
    POST,
    GET,
    PUT,
    DELETE
}
