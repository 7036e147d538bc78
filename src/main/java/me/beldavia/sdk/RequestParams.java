/*
 * A named HashMap type for request arguments, serializable as an intent extra.
 */
package me.beldavia.sdk;

import java.util.HashMap;

public final class RequestParams extends HashMap<String, Object> {
}
