/*
 * Creates empty model objects by type. getModel maps each supported EnumModelTypes value to a new
 * instance of the matching class and passes it the context given at construction. Every call
 * returns a fresh, unhydrated object, and unsupported types fail with an application exception.
 */
package com.lanvebex.mpx.mpxbusinesslayer.utilities;

import com.lanvebex.mpx.mpxbusinesslayer.models.Alert;
import com.lanvebex.mpx.mpxbusinesslayer.models.DataCollect;
import com.lanvebex.mpx.mpxbusinesslayer.models.DataCollectPlan;
import com.lanvebex.mpx.mpxbusinesslayer.models.DocumentImpl;
import com.lanvebex.mpx.mpxbusinesslayer.models.EntityImpl;
import com.lanvebex.mpx.mpxbusinesslayer.models.Instruction;
import com.lanvebex.mpx.mpxbusinesslayer.models.Operation;
import com.lanvebex.mpx.mpxbusinesslayer.models.Part;
import com.lanvebex.mpx.mpxbusinesslayer.models.SignOff;
import com.lanvebex.mpx.mpxbusinesslayer.models.SystemImpl;
import com.lanvebex.mpx.mpxbusinesslayer.models.Tool;
import com.lanvebex.mpx.mpxcommon.enums.EnumModelTypes;
import com.lanvebex.mpx.mpxcommon.exception.MpxApplicationException;
import com.lanvebex.mpx.mpxinterfaces.base.MPXDbContext;
import com.lanvebex.mpx.mpxinterfaces.models.Model;
import com.lanvebex.mpx.mpxinterfaces.models.ModelFact;

public class ModelFactory implements ModelFact{

  /**
   * Every model this factory creates shares this context; it is passed on as given, including when
   * it is null.
   */
  private MPXDbContext context = null;

  /**
   * constructor so we can pass context to modelFactory
   * @param context
   */
  public ModelFactory(MPXDbContext context){
    this.context = context;
  }

  /**
   * This method will create a new model of the specified type.
   * @param modelType EnumModelTypes
   * @return Model
   */
  public Model getModel(EnumModelTypes modelType) {

    Model newModel;

    // Switching on a null modelType throws NullPointerException before any case is tried.
    switch (modelType) {

    case ALERT:
      newModel = new Alert(this.context);
      break;

    case DATACOLLECT:
      newModel = new DataCollect(this.context);
      break;

    case DATACOLLECTPLAN:
      newModel = new DataCollectPlan(this.context);
      break;
      
    case DOCUMENT:
      newModel = new DocumentImpl(this.context);
      break;

    case INSTRUCTION:
      newModel = new Instruction(this.context);
      break;

    case SIGNOFF:
      newModel = new SignOff(this.context);
      break;

    case OPERATION:
      newModel = new Operation(this.context);
      break;

    // WKI_OBJECT yields a plain EntityImpl rather than a subclass.
    case WKI_OBJECT:
      newModel = new EntityImpl(this.context);
      break;
      
    case SYSTEM:
      newModel = new SystemImpl(this.context);
      break;
      
    case TOOL:
      newModel = new Tool(this.context);
      break;

    case PART:
      newModel = new Part(this.context);
      break;

    default:
      // Any enum value without a case lands here and raises the framework error key, with a new
      // Exception that carries no message as its cause.
      throw new MpxApplicationException("emxFramework.UnknownModelErr", new Exception());
    }
    return newModel;
  }

}
