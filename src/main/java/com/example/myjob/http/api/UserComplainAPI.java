/*
 * Posts a complaint about a job and its company: the company, job and reason ids plus a free-text
 * reason, set through the setters, go out under matching keys, and the response is not parsed.
 */
package com.example.myjob.http.api;

import com.example.myjob.http.StuinHttpPostAPI;

import java.util.Map;

import org.json.JSONObject;

public class UserComplainAPI extends StuinHttpPostAPI<String>{
	
	/**
	 * The int ids default to 0 and the reason to null when their setters are skipped.
	 */
	private int companyId;
	private int jobId;
	private int reasonId;
	private String reason;

	public UserComplainAPI() {
		super("user/job_company_complain");
	}

	@Override
	protected void replenishRequestParams(Map<String, Object> params) {
		params.put("CompanyId", companyId);
		params.put("JobId", jobId);
		params.put("ReasonId", reasonId);
		params.put("Reason", reason);
	}

	@Override
	protected String parseStringJson(JSONObject json) throws Exception {
		return null;
	}
	
	public void setCompanyId(int companyId) {
		this.companyId = companyId;
	}

	public void setJobId(int jobId) {
		this.jobId = jobId;
	}

	public void setReasonId(int reasonId) {
		this.reasonId = reasonId;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

}
