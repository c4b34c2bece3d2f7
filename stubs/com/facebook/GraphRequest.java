// Stand-in for the Facebook SDK's GraphRequest: only its Callback type, which the report upload answers through.
package com.facebook;

public class GraphRequest {
    public interface Callback {
        void onCompleted(GraphResponse response);
    }
}
