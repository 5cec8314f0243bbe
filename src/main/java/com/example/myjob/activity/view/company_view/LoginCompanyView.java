package com.example.myjob.activity.view.company_view;

/**
 * View side of company login, driven by its presenter.
 */
public interface LoginCompanyView {
	/**
	 * 自定义toast
	 * @param loginPassword
	 * @param desc
	 */
	public void showCustomToast(String loginPassword, int desc);
	/**
	 * 保存版本号
	 * @param version
	 */
	public void saveRegionVersion(int version);
}
