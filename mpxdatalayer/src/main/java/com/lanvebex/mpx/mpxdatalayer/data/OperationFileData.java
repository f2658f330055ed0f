package com.lanvebex.mpx.mpxdatalayer.data;

import com.lanvebex.mpx.mpxcommon.exception.MpxApplicationException;
import com.lanvebex.mpx.mpxcommon.utilities.FileUtility;
import com.lanvebex.mpx.mpxcommon.utilities.XMLDocHelper;
import com.lanvebex.mpx.mpxinterfaces.base.MPXDbContext;
import com.lanvebex.mpx.mpxinterfaces.models.MPXOperation;
import com.lanvebex.vplm.ProductionSystemNav.interfaces.IVPLMProductionSystemNav;
import com.lanvebex.vplm.data.stream.PLMxStreamStorage;
import com.lanvebex.vplm.interfaces.access.IPLMxCoreAccess;
import com.lanvebex.vplm.modeler.PLMCoreModelerSession;
import com.lanvebex.vplm.modeler.entity.PLMxReferenceEntity;
import com.lanvebex.vplm.modeler.entity.PLMxRepInstanceEntity;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Extracts compiled work-instruction data into per-session directories. It then sets web-relative
 * paths for 3D, 2D and thumbnail files on an MPXOperation.
 */
public class OperationFileData
{
	private MPXDbContext wkbContext = null;
	private matrix.db.Context matrixContext = null;
	
	public OperationFileData(MPXDbContext context)
	{
		this.wkbContext = context;
		this.matrixContext = context.getMatrixContext();
	}
	
	private static XLogger _log = XLoggerFactory.getXLogger("DELMIAMOMWKB");
	
	
	//this is a holdover from the old application.
	public void addLegacyThumbnailUrl(MPXOperation oper, PLMxReferenceEntity operInst)
	{
		String url = "";
		// Builds the thumbnail URL from the operation's PLM id alone, without extracting any data.
		StreamHelper sh = new StreamHelper(wkbContext);
		url = sh.getOldOperationThumbnailUrl(operInst.getPLMIdentifier());
		oper.setThumbnailImage(url);
	}
	
	//this will call the "kernel" of the MPX data layer and fetch the 2D image from the WKI base object.
	public void addThumbnailToOperFromWKI(MPXOperation oper, PLMxReferenceEntity operInst)
	{
		PLMxReferenceEntity[] compiledWki = null;
		PLMCoreModelerSession pc = null;
		
		try
		{
			pc = PLMCoreModelerSession.getPLMCoreModelerSessionFromContext(matrixContext);
			pc.openSession();
			IVPLMProductionSystemNav nav = (IVPLMProductionSystemNav)pc.getModeler("com.lanvebex.vplm.ProductionSystemNav.implementation.VPLMProductionSystemNav");
			
			compiledWki = nav.getChildrenOfType(operInst.getPLMIdentifier(), "DELPPRCompiled3DWki/DELPPRCompiled3DWkiReference", null, null, null, -1, -1);
		}
		catch (Exception e)
		{
			throw new MpxApplicationException(e);
		}

		// compiledWki is non-null here, because any failure above throws.
		if (compiledWki.length == 0)
			return;
		
		// Only the first compiled work instruction is used.
		byte[] imageBytes = getThumbnailFileFromCompiled3DWki(compiledWki[0], pc);
		
		// A null result means both the stored thumbnail and the fallback image failed to read.
		if (imageBytes == null)
			return;

		File destFile = getExtractedDataDestination(operInst.getPLMIdentifier());
		
		String fileHref = this.wkbContext.getWebAppRelativeDocumentPath() + destFile.getName() + "/";	
		
		String thumbFileName = oper.getName() + ".jpg";
		thumbFileName = thumbFileName.replaceAll("\\s+", "");
		// The file gets a random UUID name, so every call writes a new file and never reuses an
		// earlier one.
		thumbFileName = UUID.randomUUID().toString();
		thumbFileName += ".jpg";
				
		File outputFile = new File(destFile.getPath() + "/thumbnail/" + thumbFileName);
		
		try
		{
			if (!outputFile.exists())
			{
				outputFile.getParentFile().mkdirs();
				outputFile.createNewFile();
				
				FileOutputStream fos = new FileOutputStream(outputFile.getPath());
				
				if (imageBytes != null)
					fos.write(imageBytes);
				
				fos.flush();
				fos.close();
			}
		}
		catch(IOException e)
		{
			throw new MpxApplicationException(e);
		}
		
		fileHref += "/thumbnail/" + thumbFileName;
		
		oper.setThumbnailImage(fileHref);
	}
	
	/**
	 * Returns null when the core access modeler is unavailable. Returns an empty array when there
	 * are no rep instances.
	 */
	private String[] getRepRefPhysicalIds(IVPLMProductionSystemNav nav, PLMCoreModelerSession pc, PLMxReferenceEntity compiled3dCtr) 
	{
		String[] phyIds = new String[0];
		
		try
		{
			IPLMxCoreAccess coreAccess = (IPLMxCoreAccess)pc.getModeler("com.lanvebex.vplm.modeler.PLMCoreAccess");
			if (coreAccess == null)
			{
				return null;
			}
	
			PLMxRepInstanceEntity[] repInstances = coreAccess.getChildrenInstances(compiled3dCtr, true).getRepInstances();
			
			for (int i = 0; i < repInstances.length; i++)
			{
				String phyId = repInstances[i].getRepPLMIdentifier();
				
				phyIds = nav.getBusinessObjectIdentifiers(Arrays.asList(phyId));
			}
		}
		catch(Exception e)
		{
			throw new MpxApplicationException(e);
		}
		
		return phyIds;
	}
	
	//this will call the "kernel" of the MPX data layer and fetch the 3D and 2D files from the WKI base object.
	public void addFileInfoToOperation(MPXOperation oper, PLMxReferenceEntity operInst)
	{
		// The order's compiled data is extracted once into the order directory. The operation's
		// data goes into its own directory. Fresh DMU, view-info and thumbnail files are then
		// moved to the order directory. Any failure returns early, leaving oper only partly
		// filled.
		PLMxReferenceEntity[] compiledWki = null;
		PLMCoreModelerSession pc = null;
		IVPLMProductionSystemNav nav = null;
		
		try
		{
			pc = PLMCoreModelerSession.getPLMCoreModelerSessionFromContext(matrixContext);
			pc.openSession();
			nav = (IVPLMProductionSystemNav)pc.getModeler("com.lanvebex.vplm.ProductionSystemNav.implementation.VPLMProductionSystemNav");
			
			String parentId = oper.getParentPlmIdentifier();
			// The parent order must have compiled data. Without it, nothing is set on oper.
			compiledWki = nav.getChildrenOfType(parentId, "DELPPRCompiled3DWki/DELPPRCompiled3DWkiReference", null, null, null, -1, -1);
			if (compiledWki.length == 0)
			{
				_log.debug("====== OperationFileData.addFileInfoToEntity --> no DELPPRCompiled3DWkiReference exists for order: " + parentId);
				return;
			}

			PLMxReferenceEntity[] compiledWkiOper = nav.getChildrenOfType(operInst.getPLMIdentifier(), "DELPPRCompiled3DWki/DELPPRCompiled3DWkiReference", null, null, null, -1, -1);
			
			//here now we will have the op and compiled 3D pointers
			
			File destFile = getExtractedDataDestination(parentId);
			// Extraction happens only when the order folder is missing or empty, so later calls
			// reuse the files already there.
			if (!destFile.exists() || destFile.list().length == 0)
			{
				//the order data directory hasn't been created yet - call the extract so that this can happen.
				nav.ExtractCompiledWKIData(compiledWki[0], destFile.getPath());
			}
			
			//scan the order compiled folder directly for a 3dxml - get the first one.
			File[] files = destFile.listFiles(new FileFilter()
			{
				public boolean accept(File pathname) 
				{
					return pathname.getName().endsWith("3dxml");
				}
			});

			String fileHref = this.wkbContext.getWebAppRelativeDocumentPath() + destFile.getName() + "/";	
			// Only the first .3dxml returned by the listing is used. Without one, the client is
			// given the directory instead.
			if (files.length > 0)
			{
				oper.setXml3DFile(fileHref + files[0].getName());
			}
			else
			{
				//couldn't find a file - we will hand off the directory URL to the
				//JS app and trigger the file read from that object.
				oper.setSessionFilePath(fileHref);
			}
			
			//code path for extracting data on demand for the image files.
			List<String> uf = null;
			
			Boolean extractedNow = false;
			
			//order directory, target of the files moved from the operation directory
			File orderDestFile = destFile;
			
			//check to see if we've cached the file(s) in this location already.
			destFile = getExtractedDataDestination(operInst.getPLMIdentifier());
			// A folder with fewer than two entries counts as not yet extracted. Otherwise the
			// existing files are reused and extractedNow stays false, so nothing is copied or
			// moved again.
			if (destFile.list().length < 2)
			{
				if (compiledWkiOper.length <= 0)
				{
					_log.debug("====== OperationFileData.addFileInfoToEntity --> No files to extract");
					return;
				}
				
				uf = nav.ExtractCompiledWKIData(compiledWkiOper[0], destFile.getPath());
				extractedNow = true;
			}
			else
			{
				File origDir = destFile;
				
				//list all files already in the operation compiled folder.
				File[] fl = origDir.listFiles(new FileFilter()
				{
					public boolean accept(File pathname) 
					{
						return pathname.isFile();
					}
				});
								
				// Full server paths are built here so getIndexPathFile can search them the same
				// way as a fresh extraction list.
				uf = new ArrayList<String>();
				
				for (File f : fl)
				{
					uf.add(destFile.getPath() + File.separator + f.getName());
				}				
			}
			
						
			if (uf.size() == 0)
			{
				_log.debug("====== OperationFileData.addFileInfoToEntity --> No file list");
				return;
			}
			
			//will use this as the HREF base for both the views and the regular files
			fileHref = this.wkbContext.getWebAppRelativeDocumentPath() + destFile.getName() + "/";
			
			//we need to find the index.xml file, if it exists
			//this will have information about the files in the WKI box.
			String indexFile = "";
			// Returns an empty string when no listed path contains index.xml.
			indexFile = getIndexPathFile(uf);
			
			if (indexFile.length() == 0)
			{
				_log.debug("====== OperationFileData.addFileInfoToEntity --> no index.xml file in file list");
				return;
			}
			
			File xmlFile = new File(indexFile);
			if (!xmlFile.exists())
			{
				_log.debug("====== OperationFileData.addFileInfoToEntity --> index.xml file missing on server");
				return;
			}
			
			//need to copy the index file from thise op instance to the order
			if (extractedNow)
			{
				// The index is copied to the order folder only after a fresh extraction. A failed
				// copy is ignored.
				if (xmlFile.getName().length() > 0)
				{
					File destIndexFile = new File(orderDestFile.getPath() + File.separator + xmlFile.getName());
					try {
						Files.copy(xmlFile.toPath(), destIndexFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
					}
					catch (IOException e)
					{
					}
				}
			}
			
			String nodeValue = "";
			String thumbNail = "";
			String fileName = "";
			
			XMLDocHelper xmlHelper = new XMLDocHelper(xmlFile);
			NodeList fileNodeList = xmlHelper.getNodeList("//file");
			Boolean viewNodes = false;
			// This first pass only finds out whether any VIEW entries exist. The THUMBNAIL case
			// below depends on that.
			for(int fi = 0; fi < fileNodeList.getLength(); fi++)
			{			
				Node aNode = fileNodeList.item(fi);
				Node attr = aNode.getAttributes().getNamedItem("type");
				// Every file node needs a type attribute. Without one, this throws and the outer
				// catch ends the method.
				nodeValue = attr.getNodeValue();
				
				switch(nodeValue)
				{
					case "VIEW":
						viewNodes = true;
						break;
				}
			}
			
			for(int fi = 0; fi < fileNodeList.getLength(); fi++)
			{			
				Node aNode = fileNodeList.item(fi);
				Node attr = aNode.getAttributes().getNamedItem("type");
				nodeValue = attr.getNodeValue();
				
				switch(nodeValue)
				{
					// These files are moved to the order folder with whitespace removed from the
					// target name. The source name keeps its spaces.
					case "DMUJSON":
					case "DMUXML":
					case "WKIViewInfoJSON":
						
						if (extractedNow)
						{
							//need to get the actual file using the namd, then move it to the order
							Node sourceNode = fileNodeList.item(fi);
							Node srcAttr = sourceNode.getAttributes().getNamedItem("name");
							nodeValue = srcAttr.getNodeValue();
							String nodeValueNoSpaces = nodeValue.replaceAll("\\s+", "");
							
							File srcFile = new File(destFile.getPath() + File.separator + nodeValue);

							File destFileObj = new File(orderDestFile.getPath() + File.separator + nodeValueNoSpaces);
							
							try {
								Files.move(srcFile.toPath(), destFileObj.toPath(), StandardCopyOption.REPLACE_EXISTING);
							} catch (IOException e)
							{
								_log.debug("Failed to move file");
							}
						}
						
						break;
					case "THUMBNAIL":
						
						if (extractedNow)
						{
							//move the file from the operation to the order directory
							Node sourceNode = fileNodeList.item(fi);
							Node srcAttr = sourceNode.getAttributes().getNamedItem("name");
							nodeValue = srcAttr.getNodeValue();
							String nodeValueNoSpaces = nodeValue.replaceAll("\\s+", "");
							
							File srcFile = new File(destFile.getPath() + File.separator + nodeValue);

							// The thumbnail is moved only when there are no VIEW entries.
							// Otherwise it stays in the operation folder.
							if (!viewNodes)
							{
								//use this as the actual image if there are no views
								File destFileObj = new File(orderDestFile.getPath() + File.separator + nodeValueNoSpaces);
								
								try {
									Files.move(srcFile.toPath(), destFileObj.toPath(), StandardCopyOption.REPLACE_EXISTING);
								} catch (IOException e)
								{
									_log.debug("Failed to move file");
								}
							}
						}
						
						break;
				}
			}
			
			if (viewNodes)
			{
				NodeList viewNodeList = xmlHelper.getNodeList("//file[@type='VIEW']");
				
			    List<String> thumbNails = new ArrayList<String>(viewNodeList.getLength());
			    List<String> images = new ArrayList<String>(viewNodeList.getLength());
			    
				for(int ci = 0; ci < viewNodeList.getLength(); ci++)
				{			
					Node aNode = viewNodeList.item(ci);
					Node attr = aNode.getAttributes().getNamedItem("name");
					nodeValue = attr.getNodeValue();
					String nodeValueNoSpaces = nodeValue.replaceAll("\\s+", "");
					
					// Files are renamed only on fresh extraction. On reuse, the files are expected
					// to carry the stripped names already.
					if (extractedNow)
					{
						//if there were spaces replaced, rename the file on the server
						if (nodeValueNoSpaces != nodeValue)
						{
							File origFile = new File(destFile.getPath() + File.separator + nodeValue);
							File destFileObj = new File(destFile.getPath() + File.separator + nodeValueNoSpaces);
							origFile.renameTo(destFileObj);
						}
					}
					
					//get the "root" extension
					int n = nodeValueNoSpaces.lastIndexOf('.');
					// A name without a dot gives n = -1, so substring throws and the outer catch
					// ends the method.
					String fileRoot = nodeValueNoSpaces.substring(0, n);
					String fileExtension = nodeValueNoSpaces.substring(n);
					// For example, "front view.png" becomes "frontview.png", with thumbnail href
					// fileHref + "frontview_THUMBNAIL.png".
					String thumbnailName = fileHref + fileRoot + "_THUMBNAIL" + fileExtension;
					thumbNails.add(thumbnailName);
					
					fileName = fileHref + nodeValueNoSpaces;
					images.add(fileName);
				}
				
				oper.setImage2DFiles(images);
				oper.setImage2DThumbnails(thumbNails);
			}
		}
		catch (Exception ex)
		{
			// Any failure returns silently, leaving whatever was already set on oper.
			return;
		}
		
	}
	
	/**
	 * Returns the first path containing "index.xml" at a position after 0, or an empty string when
	 * none matches.
	 */
	private String getIndexPathFile(List<String> fileList)
	{
		String indexFile = "";
		
		//might need to scan the file list and get the index file path
		for (String f : fileList)
		{
			int i = f.indexOf("index.xml");
			if (i > 0)
			{
				indexFile = f; //should be full path for file on server
				break;
			}
		}
		
		return indexFile;
		
	}
	
	//will give the session directory for the operation data if it already exists, or create a new one.
	private File getExtractedDataDestination(String plmId)
	{
		String docPath = wkbContext.getWebAppSessionDocumentPath();
		File destFile = null;
		
		// Each PLM id maps to one directory name in the context map, so repeated calls in the same
		// context reuse that folder.
		if (wkbContext.getOperationCompiledDataMap().containsKey(plmId))
		{
			destFile = new File(docPath + (String)wkbContext.getOperationCompiledDataMap().get(plmId));
		}
		else
		{
			destFile = new File(docPath);
			// A new unique directory is created under the session document path. Only its name is
			// stored, and it is re-joined with docPath on lookup.
			destFile = FileUtility.createUniqueDirectory(destFile);
			wkbContext.getOperationCompiledDataMap().put(plmId, destFile.getName());
		}
		
		return destFile;
	}
	
	//gets the thumbnail bytes of the WKI compiled data, or the default thumbnail if there is none
	private byte[] getThumbnailFileFromCompiled3DWki(PLMxReferenceEntity compiledObject, PLMCoreModelerSession pc)
	{
		byte[] bytes = null;
		try
		{
			IVPLMProductionSystemNav nav = (IVPLMProductionSystemNav)pc.getModeler("com.lanvebex.vplm.ProductionSystemNav.implementation.VPLMProductionSystemNav");
			PLMxStreamStorage outFile = nav.GetThumbnailFileFromCompiled3DWki(compiledObject);
			
			// When no stream is stored, simpleThumbe.jpg under the web app path is used instead.
			if (outFile == null)
			{
				String strPath = this.wkbContext.getWebAppPath();
				File fSimpleThumbe = new File (strPath + "/" + "simpleThumbe.jpg");
				FileInputStream fis = new FileInputStream(fSimpleThumbe.getPath());
				bytes = new byte[(int)fSimpleThumbe.length()];
				fis.read(bytes);
				fis.close();
			}
			else
			{
				outFile.open("r");
				bytes = outFile.readStream(outFile.getIndexsize() -1);
				outFile.close();
			}
		}
		catch(Exception ex)
		{
			//swallow the exception
			bytes = null;
		}
		
		return bytes;		
	}
}
