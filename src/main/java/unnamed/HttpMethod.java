/*
 * Lists the three HTTP request methods used: GET, POST and DELETE.
 */
package unnamed;

public enum HttpMethod {
    GET,
    POST,
    DELETE
}
