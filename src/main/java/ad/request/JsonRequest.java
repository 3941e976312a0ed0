/*
 * A Volley request that turns a raw HTTP response body into a JSONObject and hands it to a stored
 * listener. Volley calls parseNetworkResponse to build the result, then deliverResponse with the
 * parsed object, which forwards it through notifyListener. Calling cancel clears the listener, so
 * a response that arrives after cancellation is dropped.
 */
package ad.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonRequest extends Request
{
  public Response.Listener listener;
  public Map headers;

  public JsonRequest(int method, String url, Map headers, Response.Listener listener, Response.ErrorListener errorListener)
  {
    super(method, url, errorListener);
    this.listener = listener;
    this.headers = headers;
  }

  public void deliverResponse(Object response)
  {
    notifyListener((JSONObject)response);
  }

  public void cancel()
  {
    super.cancel();
    // Nulling the listener makes notifyListener skip delivery for any response that completes
    // after cancellation.
    this.listener = null;
  }

  public Map getHeaders()
  {
    return this.headers;
  }

  public Response parseNetworkResponse(NetworkResponse response)
  {
    try
    {
      // The body bytes are decoded with the charset that HttpHeaderParser reads from the response
      // headers.
      String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
      // Cache headers are parsed from the same response, so Volley can keep the entry together
      // with the parsed JSON.
      return Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));
    }
    catch (UnsupportedEncodingException encodingException) {
      // Decoding failures and JSON syntax failures both become a ParseError, so the error listener
      // given to the constructor receives them instead of the success listener.
      return Response.error(new ParseError(encodingException));
    } catch (JSONException je) {
      return Response.error(new ParseError(je));
    }
  }

  public void notifyListener(JSONObject jsonObject)
  {
    if (this.listener != null)
      this.listener.onResponse(jsonObject);
  }
}
