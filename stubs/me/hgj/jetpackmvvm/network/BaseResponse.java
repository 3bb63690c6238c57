// Stand-in for JetpackMvvm's BaseResponse: the server's envelope with its code, data and message.
package me.hgj.jetpackmvvm.network;

public abstract class BaseResponse<T> {
    public abstract boolean isSucces();

    public abstract T getResponseData();

    public abstract int getResponseCode();

    public abstract String getResponseMsg();
}
