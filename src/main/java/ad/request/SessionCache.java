/*
 * A process-wide key-value store, shared through a lazily created singleton and backed by a
 * ConcurrentHashMap so threads can put, get and remove entries concurrently. Its inner parameter
 * classes each wrap a plain HashMap of request parameters that always starts with an adunitId
 * entry.
 */
package ad.request;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public class SessionCache
{
  /**
   * volatile is needed for the double-checked locking in getInstance, so another thread never sees
   * a partly built instance.
   */
  public static volatile SessionCache instance = null;
  public ConcurrentHashMap store = new ConcurrentHashMap();

  public void put(String key, Object value) {
    // ConcurrentHashMap rejects null keys and values, so a null argument here throws
    // NullPointerException.
    this.store.put(key, value);
  }

  public boolean isBcrEnabled()
  {
    // Besides reading bcr, every call resets adsing to false in the singleton, which is not this
    // object if the object was built with new.
    getInstance().put("adsing", Boolean.valueOf(false));
    Object bcr = get("bcr");
    // A missing bcr entry counts as false, while a stored value that is not a Boolean throws
    // ClassCastException.
    return bcr != null ? ((Boolean)bcr).booleanValue() : false;
  }

  public Object get(String key)
  {
    return this.store.get(key);
  }

  public static SessionCache getInstance() {
    if (instance == null) {
      synchronized (SessionCache.class) {
        // This second check inside the lock stops two threads that both passed the first check
        // from each creating an instance.
        if (instance == null) {
          instance = new SessionCache();
        }
      }
    }

    return instance;
  }

  public void remove(String key) {
    this.store.remove(key);
  }

  public class TemplateRequestParams extends SessionCache.BaseRequestParams
  {
    protected TemplateRequestParams()
    {
      // Passing null stores adunitId with a null value, which HashMap allows.
      super(null);
    }
  }

  public class CustomRequestParams extends SessionCache.BaseRequestParams
  {
    protected CustomRequestParams()
    {
      super(null);
    }
  }

  public abstract class BaseRequestParams
  {
    public HashMap params = null;

    public BaseRequestParams(String adunitId) {
      // Every params map starts with the adunitId key, even when its value is null.
      this.params = new HashMap();
      this.params.put("adunitId", adunitId);
    }

    public void removeLam()
    {
      this.params.remove("lam");
    }

    public void put(String key, Object value)
    {
      this.params.put(key, value);
    }

    public Object get(String key) {
      return this.params.get(key);
    }
  }

  public class BannerParams extends SessionCache.BaseRequestParams
  {
    public BannerParams(String key)
    {
      super(key);
    }
  }
}
