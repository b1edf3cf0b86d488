package DorlaDor;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Maps parsed filters to request filters. Created-date comparisons become CreatedFrom/CreatedTo
 * day bounds, and an EQUAL filter on uuid or id sets the id value.
 */
public class SearchRequestBuilder extends RequestBuilder{

	private final String DATE_FORMAT = "yyyy-MM-dd";
	private final String CREATED_FROM = "CreatedFrom";
	private final String CREATED_TO = "CreatedTo";

	private boolean hasIdFilter = false;
	private boolean archived = false;
	private String idValue;
	private ArrayList createdDateKeys = new ArrayList();
	private WorkflowMaxTables.ReadConfig selection;
	
	public WorkflowMaxTables.ReadConfig getSelection()
	{
		return selection;
	}

	@Override
	public boolean addFilter(FilterOperator op, FilterOperand left,
			FilterOperand right, boolean isRef) throws ApiException {
		
		boolean known = true;
		 
		boolean isCreatedDate = StringUtil.equalsIgnoreCase(left.getField().getName(), "createddate");
		
		if(StringUtil.toBoolean(left.column.getAttribute("other:filterable"), false) && 
				FilterParser.supportsOperator(left.column.getAttribute("other:supportedoperators"), op)){
		
			//Format createdDates
			if(isCreatedDate){
				// Created-date filters are keyed by column name plus operator, so a range such as
				// BIGGER and SMALLER keeps both entries for the later conversion.
				String keyName = (left.column.getName().toLowerCase()) + "_" + op;
				
				createdDateKeys.add(keyName);
				filters.put(keyName, new QueryFilter(left.text, right.text, op, left.column));
			}else{
			
				// Other columns keep one filter per lower-cased name, so a later filter on the
				// same column replaces the earlier one.
				filters.put(left.column.getName().toLowerCase(), new QueryFilter(left.text, right.text, op, left.column));
			}
	        
		} else {
			known = false;
		}
		
		return known;
	}

	/**
	 * Created dates are converted first. id is taken after uuid, so an EQUAL id filter overwrites
	 * the value set from uuid.
	 */
	@Override
	public String buildQuery() throws ApiException {
		//convert createdDates
		convertCreatedDateFilters();
		
		//filter by UUID
		takeEqualFilter(filters, "uuid");
		
		//filter by ID
		takeEqualFilter(filters, "id");
		
		 
		if(operation == Operation.SELECT){
			
			//Get selection
			selection = WorkflowMaxTables.getReadConfig(statement.getTableName());
			
			//if only uuid is in response paths and an ID filter is applied no paged response is needed
			selection.paged = ((selection.responsePaths.length == 2) && hasIdFilter);
			
			selection.suffix = buildSuffix(filters, selection.paths, true);
		}

		// DELETE and UPDATE need an EQUAL filter on uuid or id; any other operator on those keys
		// was removed and does not count.
		if((operation == Operation.DELETE || operation == Operation.UPDATE) && (!hasIdFilter)){
			throw ApiErrors.create("500", "Please specify the ID.");
		}
		
		if(filters.containsKey("archive")){
			archived = StringUtil.toBoolean(filters.get("archive").getValue(), false);
		}

		return requestQuery;
	}
	
	/**
	 * Takes the equal filter and puts its value to idValue, other operators are removed
	 */
	private void takeEqualFilter(Hashtable<String, QueryFilter> f, String key) throws ApiException{

		if(f.containsKey(key)){
			
			if(f.get(key).getOperator() == FilterOperator.EQUAL){
			
				prepareFilterValue(f.get(key));
					
				idValue = f.get(key).getValue();
					
				// Never reset here, so it stays set for the rest of this builder's life.
				hasIdFilter = true;
				
			}else{
				//Filter are not 'and'-able
				f.remove(key);
			}
		}
	}
	
	private void convertCreatedDateFilters() throws ApiException{

		String lookup;
		DateFormatter df; 
		QueryFilter fl;
		
		//Convert createdDate filters to createdFrom and createdTo
		if(createdDateKeys.size() > 0){
			
			//check if there is an createdDate_EQUAL
			if(filters.containsKey((lookup = "createddate_" + FilterOperator.EQUAL))){
			
				fl = filters.get(lookup);
				
				// EQUAL sets both bounds to the same day, and any other created-date operators are
				// ignored.
				DateFormatter date = DateFormatter.parse(fl.getValue(), DATE_FORMAT, true);
				filters.put(CREATED_TO, new QueryFilter(CREATED_TO, date.format("yyyyMMdd"), FilterOperator.EQUAL, null));
				filters.put(CREATED_FROM, new QueryFilter(CREATED_FROM, date.format("yyyyMMdd"), FilterOperator.EQUAL, null));
			}else{
				
				//can only handle at most one from or to filter
				//--------------------------------------------------------------------------
				
				//Get the beginning date
				//check if there is an "BIGGER" than
				if(filters.containsKey((lookup = "createddate_" + FilterOperator.BIGGER))){
					//There is an BIGGER filter. 
					//Also increment the date by one
					df = DateFormatter.parse(filters.get(lookup).getValue(), DATE_FORMAT, true);
					// BIGGER excludes its day, so the bound starts one day later: a value on day N
					// gives N+1 as yyyyMMdd. BIGGER wins over BIGGER_EQUAL when both are present.
					df.addDays(1);					
					filters.put(CREATED_FROM, new QueryFilter(CREATED_FROM, df.format("yyyyMMdd"), FilterOperator.EQUAL, null));
					
				}else{
					
					//check if there is a BIGGER EQUAL than
					if(filters.containsKey((lookup = "createddate_" + FilterOperator.BIGGER_EQUAL))){
						//There is an BIGGER_EQUALS filter. 
						fl = filters.get(lookup);
						filters.put(CREATED_FROM, new QueryFilter(CREATED_FROM, DateFormatter.parse(fl.getValue(), DATE_FORMAT, true).format("yyyyMMdd"), FilterOperator.EQUAL, null));
					}else{
						
						//Default
						filters.put(CREATED_FROM, new QueryFilter(CREATED_FROM, "19700101", FilterOperator.EQUAL, null));
					}
				}
				
				//check if there is an "SMALLER" than
				if(filters.containsKey((lookup = "createddate_" + FilterOperator.SMALLER))){
					//There is an SMALLER filter. 
					//Also substract one day
					df = DateFormatter.fromEpochSeconds(DateFormatter.parse(filters.get(lookup).getValue(), DATE_FORMAT, true).toEpochSeconds() - 86400, true);
					
					// SMALLER excludes its day: 86400 seconds (one day) is subtracted, so day N
					// gives N-1. SMALLER wins over SMALLER_EQUAL.
					filters.put(CREATED_TO, new QueryFilter(CREATED_TO, df.format("yyyyMMdd"), FilterOperator.EQUAL, null));
				}else{
					
					//check if there is a SMALLER EQUAL than
					if(filters.containsKey((lookup = "createddate_" + FilterOperator.SMALLER_EQUAL))){
						//There is an SMALLER_EQUAL filter. 
						fl = filters.get(lookup);
						filters.put(CREATED_TO, new QueryFilter(CREATED_TO, DateFormatter.parse(fl.getValue(), DATE_FORMAT, true).format("yyyyMMdd"), FilterOperator.EQUAL, null));
					}else{
						
						//Default
						filters.put(CREATED_TO, new QueryFilter(CREATED_TO, DateFormatter.now().format("yyyyMMdd"), FilterOperator.EQUAL, null));
					}
				}
				//--------------------------------------------------------------------------
			}
		}		
	}
	
	@Override
	public void prepareFilterValue(QueryFilter filter)
			throws ApiException {
		
		super.prepareFilterValue(filter);
		
		// The base preparation runs first. The path then always comes from the column's
		// other:requestXPath attribute.
		filter.setPath(filter.getColumn().getAttribute("other:requestXPath"));
		
	}
	
	public boolean isArchived() {
        return archived;
    }
	
	public String getIdValue()
	{
		return idValue;
	}
	
	/**
	 * Converts a CONTAINS(name, value) comparison into a CONTAINS filter
	 */
	@Override
	public boolean handleContainsFilter(Expression expr, ArrayList<QueryFilter> filters, boolean not) throws ApiException{

	   if(expr instanceof Comparison)
	   {	   
		   //Only handle function calls on the left side
		   if(((Comparison)expr).getLeft() instanceof FunctionCall)
           {
	           FunctionCall fc = (FunctionCall) ((Comparison)expr).getLeft();
	           
	           // Only CONTAINS(name, value) compared with IS is turned into a CONTAINS filter on
	           // the name column. Every other form goes to the base handler.
	           if(fc.hasName("CONTAINS"))
	           {
	        	   //get arguments
	        	   ArgumentList args = (fc.getArguments());
	        	   
	        	   //filter left
	        	   ColumnReference left = (ColumnReference) args.get(0);
	        	   
	        	   //filter right
	        	   if(left.hasName("name") && (((Comparison)expr).getOperator().equals(FilterOperator.IS)))
	        	   {
	        		   Literal right = (Literal) args.get(1);
		        		   
			         	//create filter
			         	FilterOperand l = new FilterOperand();
			         	FilterOperand r = new FilterOperand();
			         	
			         	//get filter parts
			         	FilterParser.readValue(right, r);
			         	FilterParser.readColumn(left, l, metadata, "other:internalname");
	 
			         	// The comparison's right-hand side is not read. The result is whether
			         	// addFilter accepted the column and operator.
			         	return addFilter(FilterOperator.CONTAINS, l, r, false);		        		   
	        	   }   
	           }
           }
	   }
	   
	   return super.handleContainsFilter(expr, filters, not);  
	}
}
