/*
 * Holds one user's profile, payout account, alert settings and weekly availability as a mutable
 * bean that callers fill and read field by field. Each field has a setter that stores the argument
 * as given and a getter that returns it, with no checks, conversion or derived values, so a new
 * instance holds zero, false or null everywhere until callers set it. Fields are independent:
 * nothing here keeps related values such as age and dateOfBirth, or applied, appliedJobs and the
 * applied-jobs list, in step. The class is Serializable and declares no serialVersionUID, so the
 * JVM derives one from the class shape and adding or removing a field changes it.
 */
package com.example.myjob.common.domin;

import com.example.myjob.model.WorkTimesModel;

import java.io.Serializable;
import java.util.List;

public class User implements Serializable{
	private int userId;
	private int schoolId;
	private String mobile;
	private String schoolName;
	private String fullName;
	private String major;
	private String workExperience;
	private String gender;
	/**
	 * Height is kept as a String, so its unit and format are whatever the caller supplied.
	 */
	private String tall;
	/**
	 * The balance is a float here, while Company keeps its balance as an int, so moving a value
	 * between the two needs an explicit conversion.
	 */
	private float balance;
	private String dateOfBirth;
	private String qq;
	private String profilePhoto;
	/**
	 * The region id is a String here, while Region stores RegionId as an int, so callers convert
	 * when matching a user to a Region.
	 */
	private String regionId;
	private String regionName;
	/**
	 * The age is stored on its own and is never computed from dateOfBirth, so the two agree only
	 * if callers set both.
	 */
	private int age;
	private float rating;
    private int appliedJobs;
    private String email;
    private String accountName;
    private String accountNo;
    private String bankId;
    private  String bankName;
    /**
     * A single yes/no flag kept apart from the appliedJobs count and the appliedCategoryJobss
     * list; setting one leaves the others unchanged.
     */
    private boolean applied;
    /**
     * The two alert flags vibrate and voiceAlert are set separately and both default to false.
     */
    private boolean vibrate;
    private boolean voiceAlert;

    /**
     * The 21 flags from here on form a grid of 7 days by 3 slots (morning, afternoon, night), one
     * field per cell with its own get/set pair. Each cell defaults to false, so a fresh User is
     * free in no slot. For example, a user free only on Saturday afternoons is built with
     * setSatAfternoon(true), leaving the other 20 flags false.
     */
    private boolean monMorning;
    private boolean monAfternoon;
    private boolean monNight;
    private boolean tueMorning;
    private boolean tueAfternoon;
    private boolean tueNight;
    private boolean wedMorning;
    private boolean wedAfternoon;
    private boolean wedNight;
    private boolean thuMorning;
    private boolean thuAfternoon;
    private boolean thuNight;
    private boolean friMorning;
    private boolean friAfternoon;
    private boolean friNight;
    private boolean satMorning;
    private boolean satAfternoon;
    private boolean satNight;
    private boolean sunMorning;
    private boolean sunAfternoon;
    private boolean sunNight;

    /**
     * Accessor-based tools see this property as filterCategories, through get/setFilterCategories,
     * while tools that read fields directly see the name filterCategoriess; the same split applies
     * to appliedCategoryJobss below.
     */
    private List<FilterCategories> filterCategoriess;
    private List<WorkTimesModel> appliedCategoryJobss;

	/**
	 * An int status held beside the profile data; it is set only through setJsonStatus, whose
	 * parameter is named resultCode, and it defaults to 0.
	 */
	private int jsonStatus;

    public void setJsonStatus(int resultCode)
    {
        this.jsonStatus=resultCode;
    }
    public int getJsonStatus()
    {
        return this.jsonStatus;
    }
	public void setUserId(int userId)
	{
		this.userId = userId;
	}

	public int getUserId()
	{
		return this.userId;
	}


	public void setMobile(String mobile)
	{
		this.mobile = mobile;
	}

	public String getMobile()
	{
		return this.mobile;
	}	

	public void setSchoolId(int schoolId)
	{
		this.schoolId = schoolId;
	}

	public int getSchoolId()
	{
		return this.schoolId;
	}	

	public void setSchoolName(String schoolName)
	{
		this.schoolName = schoolName;
	}

	public String getSchoolName()
	{
		return this.schoolName;
	}	

	public void setFullName(String fullName)
	{
		this.fullName = fullName;
	}

	public String getFullName()
	{
		return this.fullName;
	}	

	public void setDateOfBirth(String dateOfBirth)
	{
		this.dateOfBirth = dateOfBirth;
	}

	public String getDateOfBirth()
	{
		return this.dateOfBirth;
	}	

	public void setGender(String gender)
	{
		this.gender = gender;
	}

	public String getGender()
	{
		return this.gender;
	}

	public void setTall(String tall)
	{
		this.tall = tall;
	}

	public String getTall()
	{
		return this.tall;
	}

	public void setRegionId(String regionId)
	{
		this.regionId = regionId;
	}

	public String getRegionId()
	{
		return this.regionId;
	}

	public void setRegionName(String regionName)
	{
		this.regionName = regionName;
	}

	public String getRegionName()
	{
		return this.regionName;
	}	

	public void setProfilePhoto(String profilePhoto)
	{
		this.profilePhoto = profilePhoto;
	}

	public String getProfilePhoto()
	{
		return this.profilePhoto;
	}		

	public void setQq(String qq)
	{
		this.qq = qq;
	}

	public String getQq()
	{
		return this.qq;
	}	

	public void setEmail(String email)
	{
		this.email = email;
	}

	public String getEmail()
	{
		return this.email;
	}	

	public void setMajor(String major)
	{
		this.major = major;
	}

	public String getMajor()
	{
		return this.major;
	}

    /**
     * The parameter is named resultCode, but its value is stored directly as the work-experience
     * text.
     */
    public void setWorkExperience(String resultCode)
    {
        this.workExperience=resultCode;
    }
    public String getWorkExperience()
    {
        return this.workExperience;
    }


	public void setBalance(float balance)
	{
		this.balance = balance;
	}

	public float getBalance()
	{
		return this.balance;
	}	

	public void setAccountName(String accountName)
	{
		this.accountName = accountName;
	}

	public String getAccountName()
	{
		return this.accountName;
	}	

	public void setAccountNo(String accountNo)
	{
		this.accountNo = accountNo;
	}

	public String getAccountNo()
	{
		return this.accountNo;
	}		

	public void setBankId(String bankId)
	{
		this.bankId = bankId;
	}

	public String getBankId()
	{
		return this.bankId;
	}

	public void setBankName(String bankName)
	{
		this.bankName = bankName;
	}

	public String getBankName()
	{
		return this.bankName;
	}

    /**
     * The parameter named map is a plain boolean that becomes the vibrate flag.
     */
    public void setVibrate(boolean map)
    {
        this.vibrate=map;
    }
    public boolean getVibrate()
    {
        return this.vibrate;
    }

    public void setVoiceAlert(boolean map)
    {
        this.voiceAlert=map;
    }
    public boolean getVoiceAlert()
    {
        return this.voiceAlert;
    }

	public void setAge(int age)
	{
		this.age = age;
	}

	public int getAge()
	{
		return this.age;
	}

	public void setRating(float rating)
	{
		this.rating = rating;
	}

	public float getRating()
	{
		return this.rating;
	}

    public void setAppliedJobs(int appliedJobs)
    {
        this.appliedJobs = appliedJobs;
    }

    public int getAppliedJobs()
    {
        return this.appliedJobs;
    }

    /**
     * Each day and slot follows the same get/set shape. Setters for later days take parameters
     * named after the Monday slots but write only their own field; for example, setTueMorning(x)
     * changes tueMorning and no other field.
     */
    public void setMonMorning(boolean monMorning)
    {
        this.monMorning = monMorning;
    }
    public boolean getMonMorning()
    {
        return this.monMorning;
    }

    public void setMonAfternoon(boolean monAfternoon)
    {
        this.monAfternoon = monAfternoon;
    }
    public boolean getMonAfternoon()
    {
        return this.monAfternoon;
    }

    public void setMonNight(boolean monNight)
    {
        this.monNight = monNight;
    }
    public boolean getMonNight()
    {
        return this.monNight;
    }

    public void setTueMorning(boolean monMorning)
    {
        this.tueMorning = monMorning;
    }
    public boolean getTueMorning()
    {
        return this.tueMorning;
    }

    public void setTueAfternoon(boolean monAfternoon)
    {
        this.tueAfternoon = monAfternoon;
    }
    public boolean getTueAfternoon()
    {
        return this.tueAfternoon;
    }

    public void setTueNight(boolean monNight)
    {
        this.tueNight = monNight;
    }
    public boolean getTueNight()
    {
        return this.tueNight;
    }

    public void setWedMorning(boolean monMorning)
    {
        this.wedMorning = monMorning;
    }
    public boolean getWedMorning()
    {
        return this.wedMorning;
    }

    public void setWedAfternoon(boolean monAfternoon)
    {
        this.wedAfternoon = monAfternoon;
    }
    public boolean getWedAfternoon()
    {
        return this.wedAfternoon;
    }

    public void setWedNight(boolean monNight)
    {
        this.wedNight = monNight;
    }
    public boolean getWedNight()
    {
        return this.wedNight;
    }

    public void setThuMorning(boolean monMorning)
    {
        this.thuMorning = monMorning;
    }
    public boolean getThuMorning()
    {
        return this.thuMorning;
    }

    public void setThuAfternoon(boolean monAfternoon)
    {
        this.thuAfternoon = monAfternoon;
    }
    public boolean getThuAfternoon()
    {
        return this.thuAfternoon;
    }

    public void setThuNight(boolean monNight)
    {
        this.thuNight = monNight;
    }
    public boolean getThuNight()
    {
        return this.thuNight;
    }

    public void setFriMorning(boolean monMorning)
    {
        this.friMorning = monMorning;
    }
    public boolean getFriMorning()
    {
        return this.friMorning;
    }

    public void setFriAfternoon(boolean monAfternoon)
    {
        this.friAfternoon = monAfternoon;
    }
    public boolean getFriAfternoon()
    {
        return this.friAfternoon;
    }

    public void setFriNight(boolean monNight)
    {
        this.friNight = monNight;
    }
    public boolean getFriNight()
    {
        return this.friNight;
    }

    public void setSatMorning(boolean monMorning)
    {
        this.satMorning = monMorning;
    }
    public boolean getSatMorning()
    {
        return this.satMorning;
    }

    public void setSatAfternoon(boolean monAfternoon)
    {
        this.satAfternoon = monAfternoon;
    }
    public boolean getSatAfternoon()
    {
        return this.satAfternoon;
    }

    public void setSatNight(boolean monNight)
    {
        this.satNight = monNight;
    }
    public boolean getSatNight()
    {
        return this.satNight;
    }

    public void setSunMorning(boolean monMorning)
    {
        this.sunMorning = monMorning;
    }
    public boolean getSunMorning()
    {
        return this.sunMorning;
    }

    public void setSunAfternoon(boolean monAfternoon)
    {
        this.sunAfternoon = monAfternoon;
    }
    public boolean getSunAfternoon()
    {
        return this.sunAfternoon;
    }

    public void setSunNight(boolean monNight)
    {
        this.sunNight = monNight;
    }
    public boolean getSunNight()
    {
        return this.sunNight;
    }

    /**
     * The caller's list is stored as the same reference, not copied, so later changes made through
     * that list show up in getFilterCategories; a null argument is stored as null.
     */
    public void setFilterCategories(List<FilterCategories> filterCategories)
    {
        this.filterCategoriess=filterCategories;
    }
    public List<FilterCategories> getFilterCategories()
    {
        return this.filterCategoriess;
    }

    /**
     * As with the filter list, the list reference is stored as given, so the caller and this User
     * share one list object.
     */
    public void setAppliedCategoryJobs(List<WorkTimesModel> appliedCategoryJobs)
    {
        this.appliedCategoryJobss=appliedCategoryJobs;
    }
    public List<WorkTimesModel> getAppliedCategoryJobs()
    {
        return this.appliedCategoryJobss;
    }

    public void setApplied(boolean applied)
    {
        this.applied=applied;
    }
    public boolean getApplied()
    {
        return this.applied;
    }

}
