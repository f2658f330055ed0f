package com.lanvebex.mpx.mpxdatalayer.data;

import com.lanvebex.mpx.mpxcommon.enums.EnumWorkInstructionObjects;
import com.lanvebex.mpx.mpxcommon.exception.MpxApplicationException;
import com.lanvebex.mpx.mpxcommon.utilities.StringUtilities;
import com.lanvebex.mpx.mpxdatalayer.enums.EnumMqlLogicalOperators;
import com.lanvebex.mpx.mpxdatalayer.enums.EnumMqlOrderBy;
import com.lanvebex.mpx.mpxinterfaces.base.MPXDbContext;
import com.lanvebex.mpx.mpxinterfaces.models.Model;
import com.lanvebex.mpx.mpxinterfaces.models.ModelFact;

import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.List;

/**
 * The QueryManager created to represent the context of a query
 */
public class QueryManager
{
	private EnoviaIdentifier enoviaId = null;
	private MPXDbContext wkbContext = null;
	
	/**
	 * Initializes a new instance of the QueryManager class using the given wkbContext.
	 * 
	 * @param wkbContext
	 *            The wkbContext context
	 */
	public QueryManager(MPXDbContext wkbContext)
	{
		// this is where we initalize our query manager
		this.wkbContext = wkbContext;
	}
	
	/**
	 * Initializes a new instance of the QueryManager class using the given wkbContext and enoviaTypes.
	 * 
	 * @param wkbContext
	 *            The wkbContext context
	 * @param enoviaId
	 *            The enoviaTypes of the data for filter and return
	 */
	public QueryManager(MPXDbContext wkbContext, EnoviaIdentifier enoviaId)
	{
		this.wkbContext = wkbContext;
		this.enoviaId = enoviaId;
	}
	
	public List<SimpleEntry<String, String>> Insert(
	    EnumWorkInstructionObjects operation, List<SimpleEntry<String, String>> fieldvalues
	)
	{
			return fieldvalues;
	}
	
	public void Update(List<SimpleEntry<String, String>> fieldvalues)
	{
	}
	
	public String Upsert(List<SimpleEntry<String, String>> fieldvalues)
	{
		return "";
	}
	
	public void Delete()
	{
	}
	
	public static void Delete(String id)
	{
	}
	
	public static List<SimpleEntry<String, String>> Read(List<String> fields)
	{
		return new ArrayList<SimpleEntry<String,String>>();
	}
	
	public List<List<SimpleEntry<String, String>>> ReadReferencedList(
	    String enoviaStringWkiTypes, String field, List<String> values
	)
	{
		List<List<SimpleEntry<String, String>>> returnValue = new ArrayList<List<SimpleEntry<String, String>>>();
		return returnValue;
	}
	
	/**
	 * Retrieves a list of values within the given context based on a filter and page.
	 *
	 * @param <T>
	 *            object that extends Model
	 * @param modelType
	 *            The model type of the results
	 * @param enoviaTypes
	 *            The set of enoviaTypes attributes required by the DataProvider
	 * @param filterCriteria
	 *            The filter criteria with their logical operators
	 * @param sortAttribute
	 *            The attribute to sort the results on
	 * @param sortDirection
	 *            The direction to sort the results on
	 * @param pageNumber
	 *            The page number requested
	 * @param pageSize
	 *            The size of the page requested
	 * @param parser
	 *            The hydrator factory
	 * @return The list of instances from the datacontext
	 */
	public <T extends Model> List<T> ReadPagedList(
	    T modelType, List<String> enoviaTypes,
	    List<SimpleEntry<FilterCriteria, EnumMqlLogicalOperators>> filterCriteria, String sortAttribute,
	    EnumMqlOrderBy sortDirection, int pageNumber, int pageSize, ModelFact parser
	)
	{
		List<T> data = new ArrayList<T>();

		// select the objectId and specified attributes from the operation
		StringBuffer str = new StringBuffer(300);
		str.append("SELECT T0.");
		str.append(this.enoviaId.getAttribute());
		str.append(" , T0.");
		str.append(StringUtilities.join(enoviaTypes, ",T0."));
		str.append(" FROM ");
		str.append(this.enoviaId.getWkiType());
		str.append(" T0");
		
		// the filter values are handed to the query as the parameters $1, $2, ...
		List<String> parameters = new ArrayList<String>();
		if (!filterCriteria.isEmpty())
		{
			
			str.append(" WHERE (");
			// add each where attribute to = the given string. this will only work for
			// very simple evaluations, likely, simple string equivalence or simple
			// inequalities. each logical operator joins its criterion to the next one.
			String logicalOperator = "";
			for (SimpleEntry<FilterCriteria, EnumMqlLogicalOperators> crit : filterCriteria)
			{
				parameters.add(crit.getKey().getFieldValue());
				str.append(logicalOperator + "T0." + crit.getKey().getField() + " " + crit.getKey().getOperator().toString() + " $" + parameters.size());
				logicalOperator = " " + crit.getValue().toString() + " ";
			}
			
			str.append(") ");
		}
		
		// sort attribute by sort direction; the attribute is a name, so it cannot be a parameter
		if (!sortAttribute.matches("\\w+"))
		{
			throw new MpxApplicationException(new IllegalArgumentException("Not an attribute name: " + sortAttribute));
		}
		str.append(" ORDER BY T0." + sortAttribute + " " + sortDirection.toString() + ";");
		
		// execute the query, and convert data to type of model

		BaseDataHelper helper = new BaseDataHelper(this.wkbContext);
		
		data = helper.fetchData(str.toString(), parameters.toArray(new String[parameters.size()]), modelType, pageNumber, pageSize);
		

		
		return data;
	}
	
}
