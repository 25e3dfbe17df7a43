package com.jaldaren.kwei.apiapi;

import java.io.File;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface MPInterface {

  /**
   * @param map 表单各部分
   * @return ：BaseBean  返回基础类
   */
  @Multipart
  @POST("UploadFile")
  Call<BaseBean> postUploadPic(@PartMap Map<String, RequestBody> map );

  /**
   * @param one 一个路径
   * @return ：BaseBean  返回基础类
   */
  @GET("{wap}") Call<BaseBean> getData(@Path("wap") String one, @QueryMap Map<String, String> map);

  /**
   * @param one 一个路径
   * @param two 两个路径
   * @return ：BaseBean  返回基础类
   */
  @GET("{first}/{second}")
  Call<BaseBean> getData(@Path("first") String one, @Path("second") String two, @QueryMap Map<String, String> map);

  /**
   * @param one 一个路径
   * @param two 两个路径
   * @param three 三个路径
   * @return ：BaseBean  返回基础类
   */
  @GET("{first}/{second}/{third}")
  Call<BaseBean> getData(@Path("first") String one, @Path("second") String two, @Path("third") String three, @QueryMap Map<String, String> map);

  /**
   * @param one 一个路径
   * @param two 两个路径
   * @param three 三个路径
   * @param forth 四个路径
   * @return ：BaseBean  返回基础类
   */
  @GET("{first}/{second}/{third}/{forth}")
  Call<BaseBean> getData(@Path("first") String one, @Path("second") String two, @Path("third") String three, @Path("forth") String forth, @QueryMap Map<String, String> map);

  /**
   * @param one 一个路径
   * @param two 两个路径
   * @param three 三个路径
   * @param forth 四个路径
   * @param fifth 五个路径
   * @return ：BaseBean  返回基础类
   */
  @GET("{first}/{second}/{third}/{forth}/{fifth}")
  Call<BaseBean> getData(@Path("first") String one, @Path("second") String two, @Path("third") String three, @Path("forth") String forth, @Path("fifth") String fifth, @QueryMap Map<String, String> map);

  /**
   * @param one 一个路径
   * @param two 两个路径
   * @param three 三个路径
   * @return ：BaseBean  返回基础类
   */
  @FormUrlEncoded
  @POST("{first}/{second}/{third}")
  Call<BaseBean> getDataPath(@Path("first") String one, @Path("second") String two, @Path("third") String three, @FieldMap Map<String, File> file);

  /**
   * @param path 一个路径
   * @param body 请求体
   * @return ：BaseBean  返回基础类
   */
  @POST("{first}")
  Call<BaseBean> postData(@Path("first") String path, @Body RequestBody body);

  /**
   * @param one 一个路径
   * @param two 两个路径
   * @return ：BaseBean  返回基础类
   */
  @FormUrlEncoded
  @POST("{first}/{second}")
  Call<BaseBean> postData(@Path("first") String one, @Path("second") String two, @FieldMap Map<String, String> file);

  /**
   * @param one 一个路径
   * @param two 两个路径
   * @param three 三个路径
   * @return ：BaseBean  返回基础类
   */
  @FormUrlEncoded
  @POST("{first}/{second}/{third}")
  Call<BaseBean> postData(@Path("first") String one, @Path("second") String two, @Path("third") String three, @FieldMap Map<String, String> body);

  /**
   * @param one 一个路径
   * @param two 两个路径
   * @param three 三个路径
   * @param forth 四个路径
   * @return ：BaseBean  返回基础类
   */
  @FormUrlEncoded
  @POST("{first}/{second}/{third}/{forth}")
  Call<BaseBean> postData(@Path("first") String one, @Path("second") String two, @Path("third") String three, @Path("forth") String forth, @FieldMap Map<String, String> body);

  /**
   * @param one 一个路径
   * @param two 两个路径
   * @param three 三个路径
   * @param forth 四个路径
   * @param fifth 五个路径
   * @return ：BaseBean  返回基础类
   */
  @FormUrlEncoded
  @POST("{first}/{second}/{third}/{forth}/{fifth}")
  Call<BaseBean> postData(@Path("first") String one, @Path("second") String two, @Path("third") String three, @Path("forth") String forth,
      @Path("fifth") String fifth, @FieldMap Map<String, String> body);

  /**
   * @param one 一个路径
   * @param two 两个路径
   * @param three 三个路径
   * @param forth 四个路径
   * @param fifth 五个路径
   * @param sixth 六个路径
   * @return ：BaseBean  返回基础类
   */
  @POST("{first}/{second}/{third}/{forth}/{fifth}/{sixth}")
  Call<BaseBean> postData(@Path("first") String one, @Path("second") String two, @Path("third") String three, @Path("forth") String forth,
      @Path("fifth") String fifth, @Path("sixth") String sixth, @Body RequestBody body);

  @POST("{first}/{second}/{third}/{forth}")
  Call<BaseBean> postData(@Path("first") String one, @Path("second") String two, @Path("third") String three, @Path("forth") String forth,
      @Body RequestBody body);

  @FormUrlEncoded
  @HTTP(method = "DELETE", path = "{first}/{second}/{third}", hasBody = true)
  Call<BaseBean> putDelete(@Path("first") String path, @Path("second") String path2,
      @Path("third") String path3, @Field("data") String data);

  @FormUrlEncoded
  @HTTP(method = "DELETE", path = "{first}/{second}/{third}/{forth}", hasBody = true)
  Call<BaseBean> putDelete(@Path("first") String path, @Path("second") String path2,
      @Path("third") String path3, @Path("forth") String path4, @Field("data") String data);

  @FormUrlEncoded
  @PUT("{first}/{second}/{third}")
  Call<BaseBean> putData(@Path("first") String path, @Path("second") String path2,
      @Path("third") String path3, @Field("data") String data);

}
