/*
 * Holds a schedule result as eleven String arrays, each with a con_-prefixed getter and setter
 * that hand over the array reference itself with no copy, check or length match, so changing an
 * array after setting it changes what the getter returns.
 */
package lk.icta.mobile.apps.railway.obj;

public class Conected_Train_Schedules  {

	
	/**
	 * Each array stays null until its setter runs, so any getter can return null.
	 */
	private String [] con_startStation;
	private String [] con_endStation;
	private String [] con_trainNames;
	private String [] con_endTime;
	private String [] con_startTime;
	private String [] con_arrivalAtDestinationTimes;
	private String [] con_recID;
	private String [] con_trainNo;
	private String [] con_classList;
	private String [] con_isTransit;
	private String [] con_recordHeader;
	
	public String[] con_getStartStationName() {
		return con_startStation;
	}
	public void con_setStartStationName(String[] startStationName) {
		this.con_startStation = startStationName;
	}
	public String[] con_getEndStationName() {
		return con_endStation;
	}
	public void con_setEndStationName(String[] endStationName) {
		this.con_endStation = endStationName;
	}
	public String[] con_getTrainNames() {
		return con_trainNames;
	}
	public void con_setTrainNames(String[] trainNames) {
		this.con_trainNames = trainNames;
	}
	/**
	 * The arrival-time accessors read and write con_endTime, not a field named for arrival.
	 */
	public String[] con_getArrivalTimes() {
		return con_endTime;
	}
	public void con_setArrivalTimes(String[] arrivalTimes) {
		this.con_endTime = arrivalTimes;
	}
	/**
	 * The departure-time accessors read and write con_startTime.
	 */
	public String[] con_getDepatureTimes() {
		return con_startTime;
	}
	public void con_setDepatureTimes(String[] depatureTimes) {
		this.con_startTime = depatureTimes;
	}
	public String[] con_getArrivalAtDestinationTimes() {
		return con_arrivalAtDestinationTimes;
	}
	public void con_setArrivalAtDestinationTimes(
			String[] arrivalAtDestinationTimes) {
		this.con_arrivalAtDestinationTimes = arrivalAtDestinationTimes;
	}
	/**
	 * The delay-time accessors store con_recID, and the comment accessors below store con_trainNo.
	 */
	public String[] con_getDelayTimes() {
		return con_recID;
	}
	public void con_setDelayTimes(String[] delayTimes) {
		this.con_recID = delayTimes;
	}
	public String[] con_getComments() {
		return con_trainNo;
	}
	public void con_setComments(String[] comments) {
		this.con_trainNo = comments;
	}
	/**
	 * The Fd and Ty description accessors map to con_classList and con_isTransit respectively.
	 */
	public String[] con_getFdDescriptions() {
		return con_classList;
	}
	public void con_setFdDescriptions(String[] fdDescriptions) {
		this.con_classList = fdDescriptions;
	}
	public String[] con_getTyDescriptions() {
		return con_isTransit;
	}
	public void con_setTyDescriptions(String[] tyDescriptions) {
		this.con_isTransit = tyDescriptions;
	}
	/**
	 * The record header is one more independent array; nothing ties its length to the others.
	 */
	public String[] con_getRecordHeader() {
		return con_recordHeader;
	}
	public void con_setRecordHeader(String[] recordHeader) {
		this.con_recordHeader = recordHeader;
	}
}
