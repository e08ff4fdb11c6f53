// Stand-in data for the Baidu search and location SDKs: the small list of real places that the
// POI search, the reverse geocoder and the location address look up (name, province, city,
// address, latitude, longitude, and the type for transit lines).
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.List;

public final class Places {

	public static final class Place {
		public final String name;
		public final String province;
		public final String city;
		public final String address;
		public final LatLng location;
		public final PoiInfo.POITYPE type;

		Place(String row) {
			String[] f = row.split("\\|");
			name = f[0];
			province = f[1];
			city = f[2];
			address = f[3];
			location = new LatLng(Double.parseDouble(f[4]), Double.parseDouble(f[5]));
			type = f.length > 6 ? PoiInfo.POITYPE.valueOf(f[6]) : PoiInfo.POITYPE.POINT;
		}
	}

	private static final String[] ROWS = {
		"杭州东站|浙江省|杭州市|上城区天城路1号|30.2906|120.2126",
		"杭州站|浙江省|杭州市|上城区环城东路1号|30.2437|120.1826",
		"西湖风景名胜区|浙江省|杭州市|西湖区龙井路1号|30.2442|120.1489",
		"武林广场|浙江省|杭州市|拱墅区武林广场|30.2720|120.1640",
		"杭州市民中心|浙江省|杭州市|上城区解放东路18号|30.2450|120.2110",
		"浙江大学玉泉校区|浙江省|杭州市|西湖区浙大路38号|30.2635|120.1240",
		"灵隐寺|浙江省|杭州市|西湖区法云弄1号|30.2409|120.1010",
		"河坊街|浙江省|杭州市|上城区河坊街|30.2437|120.1694",
		"星光大道|浙江省|杭州市|滨江区江南大道228号|30.2100|120.2130",
		"滨江宝龙城|浙江省|杭州市|滨江区滨盛路3867号|30.2090|120.2190",
		"六和塔|浙江省|杭州市|西湖区之江路16号|30.2000|120.1330",
		"西溪国家湿地公园|浙江省|杭州市|西湖区天目山路518号|30.2720|120.0660",
		"黄龙体育中心|浙江省|杭州市|西湖区黄龙路1号|30.2690|120.1370",
		"杭州萧山国际机场|浙江省|杭州市|萧山区空港大道|30.2295|120.4344",
		"地铁1号线|浙江省|杭州市|杭州地铁1号线|30.2600|120.1700|SUBWAY_LINE",
		"人民广场|上海市|上海市|黄浦区人民大道|31.2304|121.4737",
		"外滩|上海市|上海市|黄浦区中山东一路|31.2400|121.4900",
		"东方明珠广播电视塔|上海市|上海市|浦东新区世纪大道1号|31.2397|121.4998",
		"豫园|上海市|上海市|黄浦区福佑路168号|31.2272|121.4921",
		"上海站|上海市|上海市|静安区秣陵路303号|31.2500|121.4560",
		"上海虹桥站|上海市|上海市|闵行区申贵路1500号|31.1940|121.3200",
		"静安寺|上海市|上海市|静安区南京西路1686号|31.2235|121.4452",
		"徐家汇天主教堂|上海市|上海市|徐汇区蒲西路158号|31.1920|121.4330",
		"复旦大学邯郸校区|上海市|上海市|杨浦区邯郸路220号|31.2990|121.5000",
		"上海浦东国际机场|上海市|上海市|浦东新区启航路900号|31.1443|121.8083",
		"地铁2号线|上海市|上海市|上海地铁2号线|31.2290|121.4750|SUBWAY_LINE",
		"天安门广场|北京市|北京市|东城区东长安街|39.9055|116.3976",
		"故宫博物院|北京市|北京市|东城区景山前街4号|39.9163|116.3972",
		"王府井|北京市|北京市|东城区王府井大街|39.9140|116.4110",
		"北京站|北京市|北京市|东城区毛家湾胡同甲13号|39.9029|116.4270",
		"北京南站|北京市|北京市|丰台区永外大街车站路12号|39.8652|116.3786",
		"颐和园|北京市|北京市|海淀区新建宫门路19号|39.9999|116.2755",
		"北京大学|北京市|北京市|海淀区颐和园路5号|39.9869|116.3059",
		"清华大学|北京市|北京市|海淀区双清路30号|40.0030|116.3260",
		"国家体育场|北京市|北京市|朝阳区国家体育场南路1号|39.9929|116.3965",
		"北京首都国际机场|北京市|北京市|顺义区首都机场路|40.0799|116.6031",
		"1路|北京市|北京市|北京公交1路|39.9080|116.4000|BUS_LINE",
	};

	private static List<Place> places;

	public static synchronized List<Place> all() {
		if (places == null) {
			places = new ArrayList<Place>();
			for (String row : ROWS)
				places.add(new Place(row));
		}
		return places;
	}

	/** The nearest place (transit lines left out) within maxMetres of point, or null. */
	public static Place nearest(LatLng point, double maxMetres) {
		Place best = null;
		double bestDistance = maxMetres;
		for (Place place : all()) {
			if (place.type != PoiInfo.POITYPE.POINT)
				continue;
			double d = DistanceUtil.getDistance(point, place.location);
			if (d <= bestDistance) {
				best = place;
				bestDistance = d;
			}
		}
		return best;
	}
}
