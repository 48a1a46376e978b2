/*
 * Holds one BLE reading for a PelnerelLocation: its RSSI, its transmit power and a list of
 * distance estimates that getDistance averages.
 */
package nz.co.pelnerel.android.backend.data.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents RSSI and Distance for PelnerelLocation
 */
public class BLEPoint {

	private PelnerelLocation pelnerelLocation;

	private int txPower;

	private int rssi;

	/**
	 * Never empty: both constructors add a first distance and addDistance only removes after
	 * adding, so getDistance never divides by zero.
	 */
	private List<Double> distances;

	/**
	 * Leaves txPower at 0.
	 */
	public BLEPoint(PelnerelLocation pelnerelLocation, int rssi, double distance) {
		distances = new ArrayList<Double>();
		this.pelnerelLocation = pelnerelLocation;
		this.rssi = rssi;
		distances.add(distance);
	}

	public BLEPoint(PelnerelLocation pelnerelLocation, int rssi, double distance, int txpower) {
		distances = new ArrayList<Double>();
		this.pelnerelLocation = pelnerelLocation;
		this.rssi = rssi;
		distances.add(distance);
		this.txPower = txpower;
	}

	public PelnerelLocation getPelnerelLocation() {
		return pelnerelLocation;
	}

	public void setPelnerelLocation(PelnerelLocation pelnerelLocation) {
		this.pelnerelLocation = pelnerelLocation;
	}

	public int getRssi() {
		return rssi;
	}

	public void setRssi(int rssi) {
		this.rssi = rssi;
	}

	public double getDistance() {
		double sum = 0;
		for(int i = 0; i < distances.size(); i++) {
			sum += distances.get(i);
		}
		return sum / (double)distances.size();
	}

	/**
	 * Adds the new value, then drops the oldest when more than one is held, so only the newest
	 * value remains: [2.0] plus 3.0 becomes [3.0] and getDistance returns 3.0.
	 */
	public void addDistance(double distance) {
		distances.add(distance);
		if (distances.size() > 1) {
			distances.remove(0);
		}
	}

	public int getTxPower() {
		return txPower;
	}

	public void setTxPower(int txPower) {
		this.txPower = txPower;
	}
}
