// Stand-in for xUtils' RequestParams: the headers and body parameters HttpUtils sends. It is all
// in HttpForm, which afinal's AjaxParams shares.
package com.lidroid.xutils.http;

public class RequestParams extends HttpForm {
}
