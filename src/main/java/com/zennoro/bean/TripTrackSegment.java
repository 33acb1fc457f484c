/*
 * Groups consecutive track positions that share one speed level, storing the level and the ordered
 * LinkedList of positions.
 */
package com.zennoro.bean;

import java.io.Serializable;
import java.util.LinkedList;

/**
 * @Description:行车轨迹单。
 */
public class TripTrackSegment implements Serializable {

	//行车轨迹单元等级--根据时速划分的等级
	private int level;
	
	//轨迹点列表
	private LinkedList<TripTrackPosition> positions = new LinkedList<TripTrackPosition>();

	public int getLevel() {
		return level;
	}

	/**
	 * Returns the live list, so callers append to it directly; it starts empty.
	 */
	public LinkedList<TripTrackPosition> getPositions() {
		return positions;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setPositions(LinkedList<TripTrackPosition> positions) {
		this.positions = positions;
	}

}
