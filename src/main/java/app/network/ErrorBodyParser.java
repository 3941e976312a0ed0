package app.network;

import f.c.e.g_2;

/**
 * Same behaviour as ErrorResponseParser, but it goes through parseHttpErrorBody.
 */
public final class ErrorBodyParser implements f.c.e.h_2 {
    private final g_2 callback;

    public ErrorBodyParser(g_2 callback) {
        this.callback = callback;
    }

    @Override
    public final Object apply(Object it) throws Exception {
        ApiRepository.parseHttpErrorBody(this.callback, it);
        return it;
    }
}
