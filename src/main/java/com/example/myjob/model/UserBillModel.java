/*
 * Holds one billing record as a plain mutable object with unchecked getters and setters for
 * amount, dates, trade and flow identifiers, and status text. It implements Serializable so it can
 * pass through Java serialization. Because no serialVersionUID is declared, the runtime derives
 * one from the class shape, so adding or removing a field makes previously serialized forms
 * unreadable.
 */
package com.example.myjob.model;

import java.io.Serializable;

public class UserBillModel implements Serializable{
    /**
     * Amount is a double, so decimal sums are approximate: 0.1 + 0.2 gives 0.30000000000000004,
     * not 0.3. Exact totals need rounding by the caller.
     */
    private double Amount;
    private int CompanyId;
    private String DateCreated;
    private String Note;
    /**
     * Month and Year are stored separately from the DateCreated string and are never derived from
     * it here, so the three can disagree if they are set independently.
     */
    private int Month;
    private String Title;
    private int FlowTypeId;
    /**
     * TradTypeId and its display text TradTypeName are set separately, and nothing here keeps them
     * in step.
     */
    private int TradTypeId;
    private String Name;
    private String Status;
    private int Year;
    private String PaymentType;
    private int TradeId;
    private int JobId;
    private String FlowNumber;
    private String TradTypeName;

    public void setAmount(double Amount) {
        this.Amount = Amount;
    }

    public double getAmount() {
        return this.Amount;
    }

    public void setCompanyId(int CompanyId) {
        this.CompanyId = CompanyId;
    }

    public int getCompanyId() {
        return this.CompanyId;
    }

    public void setDateCreated(String DateCreated) {
        this.DateCreated = DateCreated;
    }

    public String getDateCreated() {
        return this.DateCreated;
    }

    public void setNote(String Note) {
        this.Note = Note;
    }

    public String getNote() {
        return this.Note;
    }

    public void setMonth(int Month) {
        this.Month = Month;
    }

    public int getMonth() {
        return this.Month;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getTitle() {
        return this.Title;
    }

    public void setFlowTypeId(int FlowTypeId) {
        this.FlowTypeId = FlowTypeId;
    }

    public int getFlowTypeId() {
        return this.FlowTypeId;
    }

    public void setTradTypeId(int TradTypeId) {
        this.TradTypeId = TradTypeId;
    }

    public int getTradTypeId() {
        return this.TradTypeId;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getName() {
        return this.Name;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getStatus() {
        return this.Status;
    }

    public void setYear(int Year) {
        this.Year = Year;
    }

    public int getYear() {
        return this.Year;
    }

    public void setPaymentType(String PaymentType) {
        this.PaymentType = PaymentType;
    }

    public String getPaymentType() {
        return this.PaymentType;
    }

    public void setTradeId(int TradeId) {
        this.TradeId = TradeId;
    }

    public int getTradeId() {
        return this.TradeId;
    }

    public void setJobId(int JobId) {
        this.JobId = JobId;
    }

    public int getJobId() {
        return this.JobId;
    }

    public void setFlowNumber(String FlowNumber) {
        this.FlowNumber = FlowNumber;
    }

    public String getFlowNumber() {
        return this.FlowNumber;
    }

    public void setTradTypeName(String TradTypeName) {
        this.TradTypeName = TradTypeName;
    }

    public String getTradTypeName() {
        return this.TradTypeName;
    }


}
