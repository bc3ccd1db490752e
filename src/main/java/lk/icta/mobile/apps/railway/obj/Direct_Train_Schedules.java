/*
 * Describes a train schedule in two forms: scalar String fields for a single train (number, times,
 * class list, names, stations, frequency) and con_-prefixed String arrays for a list of records,
 * plus the integer count that Objects requires. Every accessor just stores or returns its field,
 * so nothing ties the scalar values to the arrays, or the count to any array length. The count
 * changes only through setCount or direct package access. The array setters keep the caller's
 * array reference without copying.
 */
package lk.icta.mobile.apps.railway.obj;

public class Direct_Train_Schedules implements Objects {
	/**
	 * Package-private with no initializer, so it starts at 0 and classes in this package can also
	 * write it directly.
	 */
	int count;
	
	/**
	 * Array fields start null; each getter returns null until its setter has run.
	 */
	private String [] con_startStation;
	private String [] con_endStation;
	private String [] con_trainNames;
	/**
	 * con_endTime and con_startTime back the ArrivalTimes and DepatureTimes accessors
	 * respectively.
	 */
	private String [] con_endTime;
	private String [] con_startTime;
	/**
	 * con_recID backs con_getDelayTimes and con_setDelayTimes, and con_trainNo backs
	 * con_getComments and con_setComments.
	 */
	private String [] con_recID;
	private String [] con_trainNo;
	/**
	 * con_classList backs the Fd description accessors, and con_isTransit backs the Ty description
	 * accessors.
	 */
	private String [] con_classList;
	private String [] con_isTransit;
	private String [] con_recordHeader;
	/**
	 * Read and written only through con_gettrainFreq and con_settrainFreq.
	 */
	private String [] con_trainFreq;
	
	/**
	 * Single-train values; each may be null until set.
	 */
	private String trainNo;		
	private String depatureTime;
	private String classList;
	private String arrivalTimeEndStation;
	/**
	 * arrivalTime, arrivalTimeEndStation and arrivalTimeFinalStation are three separate fields,
	 * each with its own accessors.
	 */
	private String arrivalTime;
	private String trainName;
	private String trainType;
	private String arrivalTimeFinalStation;
	private String trainID;
	private String trainFrequency;
	
	/**
	 * Station names for the single-train form, independent of con_startStation and con_endStation.
	 */
	private String startStationName;
    private String finalStationName;
    private String endStationName;

    public String getTrainName() {
        return trainName;
    }

    public void setTrainName(String trainName) {
        this.trainName = trainName;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public String getDepatureTime() {
        return depatureTime;
    }

    public void setDepatureTime(String depatureTime) {
        this.depatureTime = depatureTime;
    }

    public String getArrivalTimeEndStation() {
        return arrivalTimeEndStation;
    }

    public void setArrivalTimeEndStation(String arrivalTimeEndStation) {
        this.arrivalTimeEndStation = arrivalTimeEndStation;
    }

    public String getTrainNo() {
        return trainNo;
    }

    public void setTrainNo(String trainNo) {
        this.trainNo = trainNo;
    }

    public String getTrainType() {
        return trainType;
    }

    public void setTrainType(String trainType) {
        this.trainType = trainType;
    }

    public String getArrivalTimeFinalStation() {
        return arrivalTimeFinalStation;
    }

    public void setArrivalTimeFinalStation(String arrivalTimeFinalStation) {
        this.arrivalTimeFinalStation = arrivalTimeFinalStation;
    }

    public String getTrainID() {
        return trainID;
    }

    public void setTrainID(String trainID) {
        this.trainID = trainID;
    }

    public String getClassList() {
        return classList;
    }

    public void setClassList(String classList) {
        this.classList = classList;
    }

    public String getTrainFrequency() {
        return trainFrequency;
    }

    public void setTrainFrequency(String trainFrequency) {
        this.trainFrequency = trainFrequency;
    }

    public String getStartStationName() {
        return startStationName;
    }

    public void setStartStationName(String startStationName) {
        this.startStationName = startStationName;
    }

    public String getFinalStationName() {
        return finalStationName;
    }

    public void setFinalStationName(String finalStationName) {
        this.finalStationName = finalStationName;
    }

    public String getEndStationName() {
        return endStationName;
    }

    public void setEndStationName(String endStationName) {
        this.endStationName = endStationName;
    }

    /**
     * Satisfies Objects by returning the field as last set, with no link to any array length.
     */
    @Override
	public int getCount() {
		return count;
	}

	@Override
	public void setCount(int count) {
		this.count = count;
	}
	


	public String[] con_gettrainFreq() {
		return con_trainFreq;
	}
	public void con_settrainFreq(String[] con_trainFreq) {
		this.con_trainFreq = con_trainFreq;
	}

	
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
	public String[] con_getArrivalTimes() {
		return con_endTime;
	}
	public void con_setArrivalTimes(String[] arrivalTimes) {
		this.con_endTime = arrivalTimes;
	}
	public String[] con_getDepatureTimes() {
		return con_startTime;
	}
	public void con_setDepatureTimes(String[] depatureTimes) {
		this.con_startTime = depatureTimes;
	}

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
	 * The record header array is stored like the others, with no link to the record arrays.
	 */
	public String[] con_getRecordHeader() {
		return con_recordHeader;
	}
	public void con_setRecordHeader(String[] recordHeader) {
		this.con_recordHeader = recordHeader;
	}


}
