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
	 * Returns the alert objects of the parent parentPhysicalId, of parent type parentType, each
	 * built as the given model's type. It uses the shared lookup with the alert reference type.
	 */
	public <T extends Model> List<T> getAlerts(T model, EnumModelTypes parentType, String parentPhysicalId)
	{
		return getWkiObjects(model, parentType, parentPhysicalId, EnumWkiTypes.ALERT_REFERENCE_TYPE);
	}
}
