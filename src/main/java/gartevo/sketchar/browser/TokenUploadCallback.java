/*
 * Callback for the settings fetch that carries a new push token. Both its error and success
 * handlers are empty, so neither outcome changes any state.
 */
package gartevo.sketchar.browser;

import gartevo.sketchar.base.response.BaseResponse;
import gartevo.sketchar.server.ErrorType;
import gartevo.sketchar.server.service.SketchARApi;

class TokenUploadCallback implements SketchARApi.ResponseCallback
{
    public TokenUploadCallback(FireBaseMessageService instance)
    {
        service = instance;
    }

    @Override
    public final void onError(ErrorType type)
    {
    }

    @Override
    public final void onSuccess(BaseResponse response)
    {
    }

    /**
     * Holds the service that started the fetch.
     */
    final FireBaseMessageService service;
}
