// Stand-in for the Taiwan Mobile ad SDK's TWMAdRequest (no artifact served by any registry here): only the types this app uses.
package com.taiwanmobile.pt.adp.view;

public class TWMAdRequest {
    public enum ErrorCode { }
}
