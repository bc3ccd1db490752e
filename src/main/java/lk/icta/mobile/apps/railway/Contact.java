/*
 * Holds one saved route search: the start and end station names with their codes, a from/to time
 * pair kept as text, and a numeric id. DatabaseHandler copies these fields into and out of its
 * Search_History columns. The history fragment reads them to draw its rows and to build the intent
 * for a repeated search.
 */
package lk.icta.mobile.apps.railway;

public class Contact {

	
	// fields
    int _id;
    String _from;
    String _from_code;
    String _to;
    String _to_code;
    String _from_time;
    String _to_time;
     
    // Empty constructor
    public Contact(){
         
    }
    // constructor
    public Contact(int id, String from, String from_code, String to, String to_code,String from_time, String to_time){
        this._id = id;
        this._from = from;
        this._from_code = from_code;
        this._to = to;
        this._to_code = to_code;
        this._from_time = from_time;
        this._to_time = to_time;
        
    }
     
    // constructor
    public Contact( String from, String from_code, String to, String to_code,String from_time, String to_time){
        this._from = from;
        this._from_code = from_code;
        this._to = to;
        this._to_code = to_code;
        this._from_time = from_time;
        this._to_time = to_time;
    }
    // getting ID
    public int getID(){
        return this._id;
    }
     
    // setting id
    public void setID(int id){
        this._id = id;
    }
     
    // getting name
    public String get_fromStation(){
        return this._from;
    }
     
    // setting name
    public void set_fromStation(String station_name){
        this._from = station_name;
    }
     
    // setting station code
    public void set_fromStationCode(String station_code){
        this._from_code = station_code;
    }
     
    public String get_fromStationCode(){
        return this._from_code;
    }
    
    public String get_toStation(){
        return this._to;
    }
     
    // setting name
    public void set_toStation(String station_name){
        this._to = station_name;
    }
     
    // setting station code
    public void set_toStationCode(String station_code){
        this._to_code = station_code;
    }
     
    public String get_toStationCode(){
        return this._to_code;
    }  
    
    public String get_fromTime(){
        return this._from_time;
    }
     
    // setting from time
    public void set_fromTime(String fromTime){
        this._from_time = fromTime;
    }
    
    public String get_toTime(){
        return this._to_time;
    }
     
    // setting to time
    public void set_toTime(String fromTime){
        this._to_time = fromTime;
    }
}
