package ad.request;

import com.a.a.k_2;
import com.a.a.l_2;

import d.a.a.m_2;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonRequest extends l_2
{
  public m_2.b_2 listener;
  public Map headers;

  public JsonRequest(int method, String url, Map headers, m_2.b_2 listener, m_2.a_2 errorListener)
  {
    super(method, url, errorListener);
    this.listener = listener;
    this.headers = headers;
  }

  /**
   * The response must be a JSONObject; any other type throws ClassCastException.
   */
  public void a(Object response)
  {
    notifyListener((JSONObject)response);
  }

  /**
   * Dropping the listener here makes any later notifyListener call a no-op.
   */
  public void c(String message)
  {
    super.c(message);
    this.listener = null;
  }

  public Map h()
  {
    return this.headers;
  }

  /**
   * Encoding and JSON errors come back as an error result rather than as thrown exceptions.
   */
  public m_2 a(d.a.a.i_2 response)
  {
    try
    {
      String jsonString = new String(response.b, d.a.a.a.f_2.a(response.c));
      return m_2.a(new JSONObject(jsonString), d.a.a.a.f_2.a(response));
    }
    catch (UnsupportedEncodingException encodingException) {
      return m_2.a(new k_2(encodingException));
    } catch (JSONException je) {
      return m_2.a(new k_2(je));
    }
  }

  public void notifyListener(JSONObject jsonObject)
  {
    if (this.listener != null)
      this.listener.a(jsonObject);
  }
}
