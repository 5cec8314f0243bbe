// Stand-in for afinal's AjaxParams: the files FinalHttp.post sends as multipart/form-data
// (the form itself is the HttpForm shared with the xUtils stand-in).
package net.tsz.afinal.http;

import com.lidroid.xutils.http.HttpForm;

import java.io.File;

public class AjaxParams extends HttpForm {

	public void put(String key, File file) {
		addBodyParameter(key, file);
	}
}
