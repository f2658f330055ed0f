package com.lanvebex.mpx.mpxdatalayer.data;

import com.lanvebex.mpx.mpxcommon.enums.EnumModelTypes;
import com.lanvebex.mpx.mpxcommon.enums.EnumWkiTypes;
import com.lanvebex.mpx.mpxinterfaces.base.MPXDbContext;
import com.lanvebex.mpx.mpxinterfaces.models.Model;

import java.util.List;

public class AlertHelper extends BaseDataHelper
{
	public AlertHelper(MPXDbContext context)
	{
		super(context);
	}
	
	/**
	 * Returns the alert objects linked to parentObj through attrName, built as modelType. It uses
	 * the shared lookup with the alert reference type.
	 */
	public <T extends Model> List<T> getAlerts(T parentObj, EnumModelTypes modelType, String attrName)
	{
		return getWkiObjects(parentObj, modelType, attrName, EnumWkiTypes.ALERT_REFERENCE_TYPE);
	}
}
