package app.network;

import f.c.e.g_2;

/**
 * Hands the parsed error body, or null, to the callback, then passes the input on unchanged.
 */
public final class ErrorResponseParser implements f.c.e.h_2 {
    private final g_2 callback;

    public ErrorResponseParser(g_2 callback) {
        this.callback = callback;
    }

    @Override
    public final Object apply(Object it) throws Exception {
        ApiRepository.parseHttpError(this.callback, it);
        return it;
    }
}
