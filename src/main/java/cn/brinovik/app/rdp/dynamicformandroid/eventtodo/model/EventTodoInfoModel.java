package cn.brinovik.app.rdp.dynamicformandroid.eventtodo.model;

import cn.brinovik.app.rdp.dynamicformandroid.synergy.model.SynergyEventInfoModel;

/**
 * <p>
 * Description: 信息列表（getInfoList：待办事项、通知公告、信息门户）实体类，与协同事项列表同一结构
 * JSON：{resultCode, resultMsg, redirectUrl, resultData:{total, rows:[{sectionTitle, sectionType, content:[ContentBean]}]}}
 */
public class EventTodoInfoModel extends SynergyEventInfoModel {
}
