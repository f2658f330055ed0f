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
	 * Returns the data-collect objects of the parent parentPhysicalId, of parent type parentType,
	 * each built as the given model's type. It uses the shared lookup with the data-collect
	 * reference type.
	 */
	public <T extends Model> List<T> getDataCollects(T model, String parentPhysicalId, Integer startPage, Integer endPage, EnumModelTypes parentType)
	{
		return getWkiObjects(model, parentType, parentPhysicalId, EnumWkiTypes.DATACOLLECT_REFERENCE_TYPE);
	}	
}
