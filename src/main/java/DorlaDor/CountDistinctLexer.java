package DorlaDor;

import java.util.List;

/**
 * A modified DML Lexer that detects
 * Count(Distinct Expressions) and makes it Count_Distinct().
 */
class CountDistinctLexer extends DmlLexer
{
	/**
	 * @param parent Parent lexer.
	 * @param exceptions the exception list to add the exceptions
	 */
	public CountDistinctLexer( DmlLexer parent, List<Exception> exceptions )
	{
		super( parent, exceptions );
	}   // end of constructor
	
	/**
	 * Only select statements are rewritten; other statement types are left untouched. Unions are
	 * walked down both sides.
	 */
	@Override
	public void visit( SqlStatement model, SchemaContext context ) throws Exception
   	{
		//test for select
		if( !( model instanceof SelectStatement ) )
		{
			return;
		}
		else
		{
			//recurse down from unions
			if( model instanceof UnionStatement )
			{
				visit( ((UnionStatement)model).getLeft(), context );
				visit( ((UnionStatement)model).getRight(), context );
				return;
			}
			else
			{				
				//Now this query is the one we want to monitor
				SelectQuery query = (SelectQuery)model;

				//a visitor to process columns
				query.accept( new ColumnVisitor( this, exceptions, context )); 
				
				if ( ListChecks.hasElements( query.getColumns())) //if it's not *
				{
					//for each column	
					for( int i = 0; i < query.getColumns().size(); i++)
					{
						SelectColumn col = query.getColumns().get(i);

						//see if a Count( ... )
						if( col instanceof FunctionCall && TextUtil.sameText( "COUNT", col.getName()))
						{
							FunctionCall count = (FunctionCall)col;
							// Only the first argument of COUNT is examined for a nested DISTINCT
							// call.
							Expression expr = count.getArguments().get(0);
							//see if a Distinct(expr)
							if( expr instanceof FunctionCall )
							{
								FunctionCall distinct = (FunctionCall)expr;
								if( TextUtil.sameText( "DISTINCT", distinct.getName()))
								{
									//rewrite:
									//select count( distinct( ColName ))
									//from Tab
									//as:
									//select Count_Distinct( ColName )
									//from Tab
									FunctionCall fun = new FunctionCall( "COUNT_DISTINCT", count.getAlias(), distinct.getArguments() );
									// The column is replaced by index, so the column list keeps
									// its size and order.
									query.getColumns().set( i, fun );
								}
							}
						}	
					}	
				}
			}
		}
   	}
}
