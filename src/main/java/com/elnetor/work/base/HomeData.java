/*
 * Groups one response: a status, one Zhuanxiang, one Gonggao, a list of guanggao, and an id, name,
 * rate, min_tou and yuqi kept as text. Every field has a plain getter and setter with no checks,
 * and the fields are declared at the bottom.
 */
package com.elnetor.work.base;

import java.util.ArrayList;

public class HomeData {
	private String status;
	
	private Zhuanxiang zhuanxiang;

	
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public Zhuanxiang getZhuanxiang() {
		return zhuanxiang;
	}

	public void setZhuanxiang(Zhuanxiang zhuanxiang) {
		this.zhuanxiang = zhuanxiang;
	}

	private Gonggao gonggao;

	public Gonggao getGonggao() {
		return gonggao;
	}

	public void setGonggao(Gonggao gonggao) {
		this.gonggao = gonggao;
	}
	/**
	 * Returns the stored list itself, so a caller who edits it changes this object too; the setter
	 * likewise keeps the caller's list rather than a copy.
	 */
	public ArrayList<guanggao> getGuanggao() {
		return guanggao;
	}

	public void setGuanggao(ArrayList<guanggao> guanggao) {
		this.guanggao = guanggao;
	}
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRate() {
		return rate;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public String getMin_tou() {
		return min_tou;
	}

	public void setMin_tou(String min_tou) {
		this.min_tou = min_tou;
	}

	public String getYuqi() {
		return yuqi;
	}

	public void setYuqi(String yuqi) {
		this.yuqi = yuqi;
	}

	private ArrayList<guanggao> guanggao;
	private String yuqi;
	private String min_tou;
	private String rate;
	private String name;
	private String id;
}
