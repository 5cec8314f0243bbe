/*
 * Holds one company account's details, verification value, balance, membership and alert settings
 * as a mutable bean. Each of its 16 fields has a setter that assigns the argument unchanged and a
 * matching getter, with no validation or derived state, so defaults stay zero, false or null until
 * set. Unlike User, this class is not Serializable.
 */
package com.example.myjob.common.domin.entity;

public class Company {
	private int companyId;
	private String fullName;
	private String introduction;
	private String address;
	private String mobile;
	private String isNo;
	private String licensePhoto;
	private String agentPhoto;
	/**
	 * The verification value is stored as a float rather than a boolean, so callers decide how to
	 * read values other than 0 and 1.
	 */
	private float verified;
	private int jsonStatus;
	/**
	 * The balance is an int here, while User uses a float.
	 */
	private int balance;
	/**
	 * The fields IsMember and Boss start with capitals, but accessor-based tools see the
	 * properties as isMember and boss, through getIsMember and getBoss.
	 */
	private boolean IsMember;
	private boolean Boss;
    private boolean vibrate;
    private boolean voiceAlert;

	/**
	 * Only a flag that records whether a payment password exists; no password value is held in
	 * this class.
	 */
	private  boolean paymentPasswordSet;

    public void setVoiceAlert(boolean resultCode)
    {
        this.voiceAlert=resultCode;
    }
    public boolean getVoiceAlert()
    {
        return this.voiceAlert;
    }

   public void setIsNo(String isNo)
    {
        this.isNo=isNo;
    }
    public String getIsNo()
    {
        return this.isNo;
    }

	public void setIsMember(boolean isMember)
	{
		this.IsMember = isMember;
	}

	public boolean getIsMember()
	{
		return this.IsMember;
	}
	public void setAgentPhoto(String agentPhoto)
	{
		this.agentPhoto = agentPhoto;
	}

	public String getAgentPhoto()
	{
		return this.agentPhoto;
	}
	public void setBoss(boolean boss)
	{
		this.Boss = boss;
	}

	public boolean getBoss()
	{
		return this.Boss;
	}
	public void setPaymentPasswordSet(boolean set)
	{
		this.paymentPasswordSet = set;
	}

	public boolean getPaymentPasswordSet()
	{
		return this.paymentPasswordSet;
	}
	public void setBalance(int balance)
	{
		this.balance = balance;
	}

	public int getBalance()
	{
		return this.balance;
	}

	public void setAddress(String address)
	{
		this.address = address;
	}

	public String getAddress()
	{
		return this.address;
	}


	public void setVerified(float verified)
	{
		this.verified = verified;
	}

	public  float getVerified()
	{
		return this.verified;
	}

	public void setJsonStatus(int resultCode)
	{
		this.jsonStatus=resultCode;
	}
	public int getJsonStatus()
	{
		return this.jsonStatus;
	}

    public void setVibrate(boolean map)
    {
        this.vibrate=map;
    }
    public boolean getVibrate()
    {

        return this.vibrate;
    }


	public void setLicensePhoto(String licensePhoto)
	{
		this.licensePhoto = licensePhoto;
	}

	public String getLicensePhoto()
	{
		return this.licensePhoto;
	}

	public void setFullName(String fullName)
	{
		this.fullName = fullName;
	}

	public String getFullName()
	{
		return this.fullName;
	}

	public void setCompanyId(int companyId)
	{
		this.companyId = companyId;
	}

	public int getCompanyId()
	{
		return this.companyId;
	}	

	public void setIntroduction(String introduction)
	{
		this.introduction = introduction;
	}

	public String getIntroduction()
	{
		return this.introduction;
	}	

	public void setMobile(String mobile)
	{
		this.mobile = mobile;
	}

	public String getMobile()
	{
		return this.mobile;
	}	
}
