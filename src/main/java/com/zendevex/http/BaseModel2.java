/*
 * Holds a response's numeric code, message text and result string as public fields.
 */
package com.zendevex.http;

public class BaseModel2 {

    public int code;
    public String message;
    public String result;
}
