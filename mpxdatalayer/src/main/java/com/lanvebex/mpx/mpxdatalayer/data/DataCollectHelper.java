package com.lanvebex.mpx.mpxdatalayer.data;

import com.lanvebex.mpx.mpxcommon.enums.EnumModelTypes;
import com.lanvebex.mpx.mpxcommon.enums.EnumWkiTypes;
import com.lanvebex.mpx.mpxinterfaces.base.MPXDbContext;
import com.lanvebex.mpx.mpxinterfaces.models.Model;

import java.util.List;

public class DataCollectHelper extends BaseDataHelper
{
	public DataCollectHelper(MPXDbContext context)
	{
		super(context);
	}
	
	/**
	 * Returns the data-collect objects linked to parentObj through attrName, built as returnType.
	 * It uses the shared lookup with the data-collect reference type.
	 */
	public <T extends Model> List<T> getDataCollects(T parentObj, String attrName, Integer startPage, Integer endPage, EnumModelTypes returnType)
	{
		return getWkiObjects(parentObj, returnType, attrName, EnumWkiTypes.DATACOLLECT_REFERENCE_TYPE);
	}	
}
