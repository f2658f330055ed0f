package com.lanvebex.mpx.mpxdatalayer.data;

import com.lanvebex.mpx.mpxcommon.enums.EnumModelTypes;
import com.lanvebex.mpx.mpxcommon.enums.EnumWkiTypes;
import com.lanvebex.mpx.mpxinterfaces.base.MPXDbContext;
import com.lanvebex.mpx.mpxinterfaces.models.Model;

import java.util.List;

public class InstructionHelper extends BaseDataHelper
{
	public InstructionHelper(MPXDbContext context)
	{
		super(context);
	}
	
	/**
	 * Unlike the alert and data-collect helpers, this passes NONE as the parent type and forwards
	 * the page range.
	 */
	public <T extends Model> List<T> getInstructions(T model, String parentPhysicalId, Integer startPage, Integer endPage)
	{
		return getWkiObjects(model, EnumModelTypes.NONE, parentPhysicalId, EnumWkiTypes.INSTRUCTION_REFERENCE_TYPE, startPage, endPage);
	}	
}
