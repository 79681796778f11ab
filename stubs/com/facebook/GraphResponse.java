// Stand-in for the Facebook SDK's com.facebook.GraphResponse: the reply handed to a
// GraphRequest callback, made locally by the stand-in GraphRequest. It carries nothing more.
package com.facebook;

public class GraphResponse {

    GraphResponse() {
    }
}
