/*
 * Sends goods requests to the server and keeps the local goods and expiry tables in step with the
 * server's versions. Each public method builds an ApiHttpRequest whose operation string comes back
 * as the tag in onResult, with this object as the callback. onResult parses only the syncgoods,
 * syncexp and change replies. For those it imports rows through GoodsDao, stores the returned
 * version through VersionDao, and keeps requesting pages while hasmore is true. Every reply,
 * whatever its tag, ends in one sendResult call, and failed goods syncs also send failure
 * broadcasts.
 */
package com.obnovia.lib.xxbiz.sync;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.obnovia.lib.http.BaseHttpInterface;
import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.http.ResultCallback;
import com.obnovia.lib.xxbiz.bean.ActiveBean;
import com.obnovia.lib.xxbiz.bean.GoodsBean;
import com.obnovia.lib.xxbiz.bean.SpecBean;
import com.obnovia.lib.xxbiz.dao.GoodsDao;
import com.obnovia.lib.xxbiz.dao.VersionDao;
import com.obnovia.lib.xxbiz.store.GoodsBroadcaster;
import com.obnovia.lib.xxbiz.store.StorePrefs;

public class GoodsHttpInterface extends BaseHttpInterface implements ResultCallback {

	public GoodsHttpInterface(Context context, Handler mHandler,
			int httpRequestCode) {
		super(context, mHandler, httpRequestCode);
	}

	/**
	 * Stores a sync version in VersionDao under key; onResult uses "goods" for the paged goods
	 * sync and "goodsexp" for the expiry sync.
	 */
	private void cacheValue(String key, String value) {
		VersionDao.getInstance().setVersion(key, value);
	}

	/**
	 * Rebuilds GoodsBeans from citems and passes them first to syncAllGoods, then to
	 * syncAllExpiry. Returns false as soon as either DAO call reports failure or the JSON is
	 * malformed. A null or absent citems counts as success with nothing written.
	 */
	private boolean importChangedGoods(JSONObject data) {
		boolean impSucc = false;
		ArrayList<GoodsBean> citems = new ArrayList<GoodsBean>();
		try {
			if (!data.isNull("citems")) {
				JSONArray jArray = data.getJSONArray("citems");
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject jObj = jArray.getJSONObject(i);
					GoodsBean goodsBean = new GoodsBean(jObj);
					citems.add(goodsBean);
				}

				boolean syncAllGoods = GoodsDao.getInstance().syncAllGoods(
						(List) citems);
				if (!syncAllGoods) {
					return impSucc;
				}
				boolean syncAllExpiry = GoodsDao.getInstance().syncAllExpiry(
						citems);
				if (!syncAllExpiry) {
					return impSucc;
				}
			}
			impSucc = true;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return impSucc;
	}

	/**
	 * Applies one page of a goods sync. Ids from ditems, which are objects carrying goods_id, are
	 * deleted before citems go to syncAllGoods, so an id in both lists is deleted first and then
	 * passed on for writing. A missing list is skipped, and the first DAO failure or JSONException
	 * returns false. The refresh broadcast is sent only when hasmore is false, so listeners hear
	 * once after the last page rather than once per page.
	 */
	private boolean importGoodsData(JSONObject data, boolean hasmore) {
		boolean impSucc = false;
		ArrayList<String> ditems = new ArrayList<String>();
		ArrayList<GoodsBean> citems = new ArrayList<GoodsBean>();
		try {
			if (!data.isNull("ditems")) {
				JSONArray jArray = data.getJSONArray("ditems");
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject jObj = jArray.getJSONObject(i);
					String goodsId = jObj.getString("goods_id");
					ditems.add(goodsId);
				}
				boolean deletes = GoodsDao.getInstance().deleteGoodsByIds(
						ditems);
				if (!deletes) {
					return impSucc;
				}
			}

			if (!data.isNull("citems")) {
				JSONArray jArray = data.getJSONArray("citems");
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject jObj = jArray.getJSONObject(i);
					GoodsBean goodsBean = new GoodsBean(jObj);
					citems.add(goodsBean);
				}

				boolean inserts = GoodsDao.getInstance().syncAllGoods((List) citems);
				if (!inserts) {
					return impSucc;
				}
			}
			if (!hasmore) {
				GoodsBroadcaster.getInstance().sendGoodsRefresh();
			}
			impSucc = true;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return impSucc;
	}

	/**
	 * Expiry-only counterpart of importChangedGoods: citems go to syncAllExpiry alone, with the
	 * same rules for an absent list and for failure.
	 */
	private boolean importExpGoods(JSONObject data) {
		boolean impSucc = false;
		ArrayList<GoodsBean> citems = new ArrayList<GoodsBean>();
		try {

			if (!data.isNull("citems")) {
				JSONArray jArray = data.getJSONArray("citems");
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject jObj = jArray.getJSONObject(i);
					GoodsBean goodsBean = new GoodsBean(jObj);
					citems.add(goodsBean);
				}
				boolean inserts = GoodsDao.getInstance().syncAllExpiry(citems);
				if (!inserts) {
					return impSucc;
				}
			}
			impSucc = true;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return impSucc;
	}

	// 修改物品曝光
	public void updateGoodsExposure(long goodsId, int isHot, long browseVol,
			long salesVol) {
		// All four values are sent as decimal strings; onResult has no branch for this tag, so the
		// reply is only passed on through sendResult.
		try {
			String operation = "act=goods&op=changeexp";
			ApiHttpRequest request = new ApiHttpRequest(operation, this, null);
			request.addParam("goods_id", String.valueOf(goodsId));
			request.addParam("is_hot", String.valueOf(isHot));
			request.addParam("browse_vol", String.valueOf(browseVol));
			request.addParam("sales_vol", String.valueOf(salesVol));
			request.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 创建物品
	public void createGoods(GoodsBean goods) {
		// The goods is posted as one JSON string under goodsbean, with images and specs nested
		// through toJsonImages and specsToJson. Unlike changeGoods, no goods_id is sent. If
		// building the JSON throws, the request is never started.
		try {
			String operation = "act=goods&op=create";
			ApiHttpRequest request = new ApiHttpRequest(operation, this, null);

			JSONObject jsonObj = new JSONObject();
			jsonObj.put("gc_id", goods.categoryId);
			jsonObj.put("goods_price", goods.price);
			jsonObj.put("onshelf_time", goods.onshelfTime);
			jsonObj.put("sort", goods.sort);
			jsonObj.put("top", goods.top);
			jsonObj.put("goods_barcode", goods.barcode);
			jsonObj.put("goods_audio", goods.audio);
			jsonObj.put("goods_desc", goods.desc);
			jsonObj.put("goods_figure", goods.toJsonImages());
			jsonObj.put("goods_link", goods.link);
			jsonObj.put("goods_name", goods.goodsName);
			jsonObj.put("goods_qrcode", goods.qrcode);
			jsonObj.put("goods_serve", goods.serve);
			jsonObj.put("goods_storage", goods.storage);
			jsonObj.put("goods_spec", goods.specsToJson());
			jsonObj.put("goods_pv", goods.goodsPv);
			jsonObj.put("sales_base", goods.salesBase);

			request.addParam("goodsbean", jsonObj.toString());
			request.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 同步物品相关
	public void syncGoods(String version) {
		// Asks for goods changes after version. onResult calls this again with each new version
		// while hasmore is true, so one call can start a chain of requests.
		try {
			String operation = "act=goods&op=syncgoods";
			ApiHttpRequest request = new ApiHttpRequest(operation, this, null);
			request.addParam("version", version);
			request.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Tags are compared by reference with the operation literals used when the requests were
	 * built. For syncgoods, a reply with no version and hasmore false has nothing to import and
	 * only triggers a refresh, while no version with hasmore true is treated as a paging error.
	 * Otherwise the page is imported and its version cached before the next page is requested. For
	 * example, pages at version 5 (hasmore true) then version 6 (hasmore false) store 5 and then
	 * 6, and importGoodsData sends the refresh on the second page.
	 */
	@Override
	public void onResult(String tag, Object data, HttpResult hResult) {
		Bundle bundle = new Bundle();
		try {
			if (hResult.isSuccess()) {
				JSONObject json = hResult.getJsonData();
				if ("act=goods&op=syncgoods" == tag) {
					if (json.isNull("version")
							&& !json.isNull("hasmore")
							&& json.getBoolean("hasmore") == false) {
						GoodsBroadcaster.getInstance().sendGoodsRefresh();
					} else {
						if (json.isNull("version")
								&& !json.isNull("hasmore")
								&& json.getBoolean("hasmore") == true) {
							// Because hResult now has code -1, the check further down also fires,
							// so refreshGoodsFail is broadcast a second time there, together with
							// refreshGoodsfailtwo.
							hResult = new HttpResult(-1, "分页同步时出错");
							Intent broadcast = new Intent();
							broadcast
									.setAction("com.obnovia.xunxin.biz.ysx.intent.action.refreshGoodsFail");
							context.sendBroadcast(broadcast);
						} else {
							// A reply that has neither version nor hasmore reaches this getString,
							// which throws, so it ends in the JSONException path with nothing
							// imported.
							String version = json.getString("version");
							JSONObject datas = json.getJSONObject("datas");
							boolean hasmore = json.getBoolean("hasmore");
							boolean impSucc = importGoodsData(datas, hasmore);
							if (!impSucc) {
								Intent broadcast = new Intent();
								broadcast
										.setAction("com.obnovia.xunxin.biz.ysx.intent.action.refreshGoodsFail");
								context.sendBroadcast(broadcast);
								// As in the paging-error branch, this -1 result leads to another
								// refreshGoodsFail and to refreshGoodsfailtwo below.
								hResult = new HttpResult(-1, "同步后插入本地数据库失败");
							} else {
								// The version is cached only after a successful import, so a
								// failed page leaves the previous version stored.
								cacheValue("goods", version);
								if (hasmore) {
									syncGoods(version);
								}
							}
						}

					}

				} else if ("act=goods&op=change" == tag) {
					// Reply to changeGoods: the returned items are written locally. Failure yields
					// code -1 with the op name as message, but no broadcast, because the broadcast
					// block below reacts only to syncgoods.
					boolean impSucc = importChangedGoods(json
							.getJSONObject("datas"));
					if (!impSucc) {
						hResult = new HttpResult(-1,
								"HTTP_METHOD_GOODS_CHANGE");
					}
				} else if ("act=goods&op=syncexp" == tag) {// 同步时效商品
					// A missing version is stored as "0". If hasmore or datas is absent, the
					// getters below throw before anything is imported, and the reply goes out
					// through the catch path.
					String version = "0";
					if (!json.isNull("version")) {
						version = json.getString("version");
					}

					JSONObject datas = json.getJSONObject("datas");
					boolean hasmore = json.getBoolean("hasmore");
					boolean impSucc = importExpGoods(datas);
					if (!impSucc) {
						hResult = new HttpResult(-1, "同步后插入本地数据库商品失败");
					} else {
						cacheValue("goodsexp", version);
						if (hasmore) {
							syncExp(version);
						}
					}
				}
			}
		} catch (JSONException e) {
			// On an exception the reply is forwarded as it stands at that moment, which may still
			// be the original success result, and the failure broadcasts below are skipped.
			e.printStackTrace();
			sendResult(bundle, hResult);
			return;
		} catch (Exception e) {
			e.printStackTrace();
			sendResult(bundle, hResult);
			return;
		}

		try {
			// The code is -1 either because of one of the replacements above or because the
			// original result already carried -1.
			if (hResult.code == -1) {
				if ("act=goods&op=syncgoods" == tag) {

					Intent broadcast = new Intent();
					broadcast
							.setAction("com.obnovia.xunxin.biz.ysx.intent.action.refreshGoodsFail");
					context.sendBroadcast(broadcast);

					// 发送自定义广播，商品同步失败
					Intent broadcast2 = new Intent();
					broadcast2
							.setAction("com.obnovia.xunxin.biz.ysx.intent.action.refreshGoodsfailtwo");
					context.sendBroadcast(broadcast2);

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		sendResult(bundle, hResult);
	}

	// 批量删除商品
	public void deleteGoodsList(List gou) {
		// Each element must be a String holding a decimal integer and is sent as a number, so
		// ["12","7"] becomes [12,7]. A non-numeric or non-String element throws, and the request
		// is then never sent.
		try {
			String operation = "act=goods&op=deletelist";
			ApiHttpRequest request = new ApiHttpRequest(operation, this, null);
			JSONArray goods_list = new JSONArray();
			for (int i = 0; i < gou.size(); i++) {
				goods_list.put(Integer.valueOf((String) gou.get(i)).intValue());
			}
			request.addParam("goods_id_list", goods_list.toString());
			request.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 创建推广活动
	public void createActiveCases(List goodsList, int activeType) {
		try {
			// Type 3 puts a store-level entry, with no goods id or snapshot, ahead of the goods
			// entries; other types send only goods entries. For example, type 3 with two goods
			// sends three entries, while any other type with a null goodsList sends an empty
			// array. Elements of goodsList must be GoodsBeans, and channel and store ids are read
			// from StorePrefs for every entry.
			List beanList = new ArrayList();
			// 如果推广活动，增加一条推广信息
			if (activeType == 3) {
				ActiveBean bean = new ActiveBean();
				bean.channelId = StorePrefs.getInstance().getChannelId();
				bean.storeId = StorePrefs.getInstance().getStoreId();
				bean.activeType = activeType;
				bean.itemName = StorePrefs.getInstance().getStoreName();
				beanList.add(bean);
			}
			// 处理商品相关
			if (goodsList != null) {
				for (int i = 0; i < goodsList.size(); i++) {
					GoodsBean item = (GoodsBean) goodsList.get(i);
					ActiveBean bean = new ActiveBean();
					bean.channelId = StorePrefs.getInstance().getChannelId();
					bean.storeId = StorePrefs.getInstance().getStoreId();
					bean.goodsId = item.goodsId;
					bean.activeType = activeType;
					bean.itemName = item.goodsName;
					bean.goodsSnapshot = new GoodsBean().toJsonWithPromotion(item)
							.toString();
					beanList.add(bean);
				}
			}
			String operation = "act=active_case&op=create";
			ApiHttpRequest request = new ApiHttpRequest(operation, this, null);

			request.addParam("content", new ActiveBean().toJsonArray(beanList)
					.toString());
			request.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 批量删除（移除）分类中的商品
	public void removeClassGoods(List gou, String gc_id) {
		// Ids follow the same String-to-int rule as deleteGoodsList; gc_id is the category id, the
		// same key createGoods fills from categoryId, and is sent as given.
		try {
			String operation = "act=goods&op=removeclasslist";
			ApiHttpRequest request = new ApiHttpRequest(operation, this, null);
			JSONArray goods_list = new JSONArray();
			for (int i = 0; i < gou.size(); i++) {
				goods_list.put(Integer.valueOf((String) gou.get(i)).intValue());
			}
			request.addParam("remove_id_list", goods_list.toString());
			request.addParam("gc_id", gc_id);
			request.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 修改物品
	public void changeGoods(GoodsBean goods) {
		// Sends the createGoods fields plus goodsdrop, goods_state and goods_id (as a string).
		// onResult's change branch imports the returned datas locally.
		try {
			String operation = "act=goods&op=change";
			ApiHttpRequest request = new ApiHttpRequest(operation, this, null);

			JSONObject jsonObj = new JSONObject();
			jsonObj.put("gc_id", goods.categoryId);
			jsonObj.put("goods_price", goods.price);
			jsonObj.put("onshelf_time", goods.onshelfTime);
			jsonObj.put("sort", goods.sort);
			jsonObj.put("top", goods.top);
			jsonObj.put("goodsdrop", goods.goodsDrop);
			jsonObj.put("goods_state", goods.state);
			jsonObj.put("goods_barcode", goods.barcode);
			jsonObj.put("goods_audio", goods.audio);
			jsonObj.put("goods_desc", goods.desc);
			jsonObj.put("goods_figure", goods.toJsonImages());
			jsonObj.put("goods_link", goods.link);
			jsonObj.put("goods_name", goods.goodsName);
			jsonObj.put("goods_qrcode", goods.qrcode);
			jsonObj.put("goods_serve", goods.serve);
			jsonObj.put("goods_id", String.valueOf(goods.goodsId));
			jsonObj.put("goods_storage", goods.storage);
			jsonObj.put("goods_spec", goods.specsToJson());
			jsonObj.put("goods_pv", goods.goodsPv);
			jsonObj.put("sales_base", goods.salesBase);
			request.addParam("goodsbean", jsonObj.toString());
			request.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * onResult has no branch for this tag, so the reply is forwarded unchanged.
	 */
	public void deleteGoods(String goods_id) {
		try {
			String operation = "act=goods&op=delete";
			ApiHttpRequest request = new ApiHttpRequest(operation, this, null);
			request.addParam("goods_id", goods_id);
			request.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 按id批量下架
	public void downGoodsList(List gou) {
		// Ids follow the same String-to-int rule as deleteGoodsList and are sent under
		// down_id_list.
		try {
			String operation = "act=goods&op=downlist";
			ApiHttpRequest request = new ApiHttpRequest(operation, this, null);
			JSONArray goods_list = new JSONArray();
			for (int i = 0; i < gou.size(); i++) {
				goods_list.put(Integer.valueOf((String) gou.get(i)).intValue());
			}
			request.addParam("down_id_list", goods_list.toString());
			request.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 上架下架 置顶
	public void changeGoodsState(GoodsBean goods) {
		// Only sort, top, goodsdrop, goods_state and the id are sent, instead of the full record
		// that changeGoods sends.
		try {
			String operation = "act=goods&op=change_state";
			ApiHttpRequest request = new ApiHttpRequest(operation, this, null);

			JSONObject jsonObj = new JSONObject();
			jsonObj.put("sort", goods.sort);
			jsonObj.put("top", goods.top);
			jsonObj.put("goodsdrop", goods.goodsDrop);
			jsonObj.put("goods_state", goods.state);
			jsonObj.put("goods_id", String.valueOf(goods.goodsId));
			request.addParam("goodsbean", jsonObj.toString());
			request.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 同步时效商品
	public void syncExp(String version) {
		// Asks for expiry changes after version. Like syncGoods, onResult calls this again with
		// each new version while hasmore is true, storing the version under "goodsexp".
		try {
			String operation = "act=goods&op=syncexp";
			ApiHttpRequest request = new ApiHttpRequest(operation, this, null);
			request.addParam("version", version);
			request.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 批量编辑特价（店家）
	public void batchEditGoods(List goods) {
		// Builds four arrays in one pass: goods rows to update, plus promotion edits, deletions
		// and additions. All four are always sent, as "[]" when empty.
		try {
			String operation = "act=goods&op=batcheditgoods";
			ApiHttpRequest request = new ApiHttpRequest(operation, this, null);

			JSONArray goodsbeans = new JSONArray();
			JSONArray editSalsebeans = new JSONArray();
			JSONArray delSalsebeans = new JSONArray();
			JSONArray addSalsebeans = new JSONArray();

			for (int i = 0; i < goods.size(); i++) {
				GoodsBean bean = (GoodsBean) goods.get(i);

				JSONObject goodsJson = new JSONObject();
				JSONObject salesJson = new JSONObject();

				// getSpecs must not be null. Goods without specs are always submitted.
				if (bean.getSpecs().size() > 0) {
					// 仅在价格、库存或浏览量与首个规格不同时提交并同步到该规格
					if(bean.price != bean.getSpecs().get(0).price
					|| bean.storage != bean.getSpecs().get(0).storage
					|| bean.goodsPv != bean.getSpecs().get(0).pv){
						// The first spec is overwritten with the goods values before specsToJson
						// runs, so the spec JSON matches goods_price, goods_storage and goods_pv.
						// This also changes the caller's GoodsBean. For example, a price of 10
						// against a spec price of 12 sets the spec to 10 and submits the goods.
						bean.getSpecs().get(0).price = bean.price;
						bean.getSpecs().get(0).storage = bean.storage;
						bean.getSpecs().get(0).pv = bean.goodsPv;
						goodsJson.put("goods_id", bean.goodsId);
						goodsJson.put("goods_price", bean.price);
						goodsJson.put("goods_storage",bean.storage);
						goodsJson.put("goods_pv", bean.goodsPv);
						goodsJson.put("goods_spec", bean.specsToJson());
						goodsbeans.put(goodsJson);
					}
					

				} else {
					// Without specs, nothing is compared and no goods_spec key is sent.
					goodsJson.put("goods_id", bean.goodsId);
					goodsJson.put("goods_price", bean.price);
					// 添加库存和浏览量
					goodsJson.put("goods_storage",bean.storage);
					goodsJson.put("goods_pv", bean.goodsPv);
					goodsbeans.put(goodsJson);

				}
				// promotion.newPrice -1 on stateFlag 1 means delete. Any other price on stateFlag 1
				// edits, and on stateFlag 4 adds. Other combinations send nothing. promotion must
				// be non-null when stateFlag is 1 or 4.
				if (bean.stateFlag == 1 && bean.promotion.newPrice != -1) {
					salesJson.put("sales_id", bean.promotion.salesId);
					salesJson.put("newprice", bean.promotion.newPrice);
					editSalsebeans.put(salesJson);
				} else if (bean.stateFlag == 1 && bean.promotion.newPrice == -1) {
					salesJson.put("sales_id", bean.promotion.salesId);
					delSalsebeans.put(salesJson);
				} else if (bean.stateFlag == 4 && bean.promotion.newPrice != -1) {
					salesJson.put("gid", bean.goodsId);
					salesJson.put("newprice", bean.promotion.newPrice);
					addSalsebeans.put(salesJson);
				}
			}

			request.addParam("goodsbeans", goodsbeans.toString());
			request.addParam("editsalesbeans", editSalsebeans.toString());
			request.addParam("delsalesbeans", delSalsebeans.toString());
			request.addParam("addsalesbeans", addSalsebeans.toString());

			request.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 单个商品库存检测
	public void checkStorage(String id) {
		// onResult has no branch for this tag; the reply is forwarded through sendResult
		// unchanged.
		try {
			String operation = "act=goods&op=chack_storage";
			ApiHttpRequest request = new ApiHttpRequest(operation, this, null);

			request.addParam("goods_id", id);

			request.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
