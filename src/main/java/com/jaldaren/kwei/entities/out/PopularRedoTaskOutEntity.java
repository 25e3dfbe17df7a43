/*
 * One task in the redo task list: its id, type, title, bonus, position as latitude and longitude
 * strings, publisher info and proof image URLs. canSnatch turns the string flag into a boolean.
 */
package com.jaldaren.kwei.entities.out;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.jaldaren.kwei.common.entities.BaseEntity;

import java.util.ArrayList;

public class PopularRedoTaskOutEntity extends BaseEntity {

	private static final long serialVersionUID = 4751942793764858477L;
	
	/**
	 * 热点重做任务id
	 */
	@Expose
	public String taskid;
	
	/**
	 * 任务类型
	 */
	@Expose
	public String tasktype;
	
	/**
	 * 任务标题
	 */
	@Expose
	public String tasktitle;
	
	/**
	 * 赏金
	 */
	@Expose
	public String bonus;
	
	// 纬度
  	@Expose
	public String lat;
	
	// 经度
	@Expose
	public String lng;
	
	/**
	 * 能否被抢
	 */
	@Expose
	public String cansnatch;
	
    /**
     * 热点重做任务发布人信息
     */
    @Expose
    public UserInfoOutEntity userinfo;
    
    /**
     * 任务的证实图片地址
     */
    @Expose
    public ArrayList<String> imageurls;
    
    /**
     * True only for exactly "1"; null, "0" or any other string gives false, because
     * TextUtils.equals compares without dereferencing null.
     */
    public boolean canSnatch() {
        return TextUtils.equals(cansnatch, "1");
    }

}
