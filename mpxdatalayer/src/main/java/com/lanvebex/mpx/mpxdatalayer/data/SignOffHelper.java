package com.lanvebex.mpx.mpxdatalayer.data;

import com.lanvebex.mpx.mpxcommon.enums.EnumModelTypes;
import com.lanvebex.mpx.mpxcommon.enums.EnumWkiTypes;
import com.lanvebex.mpx.mpxinterfaces.base.MPXDbContext;
import com.lanvebex.mpx.mpxinterfaces.models.Model;

import java.util.List;

public class SignOffHelper extends BaseDataHelper
{
	
	/**
	 * Initializes a new instance of the SignOffHelper class.
	 */
	public SignOffHelper(MPXDbContext wkbContext)
	{
		super(wkbContext);
	}
	
	/**
	 * Queries and retrieves signOffs for an object.
	 *
	 * @param <T>
	 *            object that extends Model
	 * @param modelType
	 *            the model type of the signOffs
	 * @param objectId
	 *            the id of the object
	 * @param objectLevel
	 *            the model type of the object
	 * @return A list of the signOff objects
	 */
	public <T extends Model> List<T> getSignOffs(T modelType, String objectId, EnumModelTypes objectLevel)
	{
		// use the base helper implementation
		return getWkiObjects(modelType, objectLevel, objectId, EnumWkiTypes.SIGNOFF_REFERENCE_TYPE);
	}
}
